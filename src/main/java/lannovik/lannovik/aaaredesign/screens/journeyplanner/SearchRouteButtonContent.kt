/*
 * Draws the search-route button pinned to the bottom centre of an enclosing box. Pressing it asks
 * the view model to search for trips between the current start and end query values. The BoxScope
 * is passed in when the object is built because align can only be called inside that scope.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

internal class SearchRouteButtonContent(private val boxScope: BoxScope, private val journeyPlannerViewModel: JourneyPlannerViewModel, private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>, private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val text = stringResource(R.string.journeyPlanner_searchRoute)
        // The insets add up to 16dp on the sides and top, and 40dp at the bottom (16 + 24).
        // imePadding then lifts the button above the keyboard.
        val modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(bottom = 24.dp)
            .imePadding()
        // The click lambda reads both queries when it is pressed, not when it is composed, so it
        // sends the values current at the moment of the tap.
        PrimaryButton(
            modifier = modifier,
            text = text,
            onClick = {
                journeyPlannerViewModel.searchForAvailableTrips(
                    startStopQuery.value,
                    endStopQuery.value
                )
            },
        )
    }
}
