/*
 * Renders one row of a lazy list of place search results. The item at the given index is shown as
 * a PlaceSuggestionItem, highlighted with the trimmed text of whichever input (start or end) has
 * focus. Clicking it passes the result and the shared query and focus states to onPlaceSelected. A
 * divider follows each row except the one matching the last search result. All rows share the same
 * state objects from the constructor.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.FocuedDestinationInput
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.PlaceSuggestionItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

internal class PlaceSuggestionItemContent(
    private val items: List<*>,
    private val journeyPlannerViewModel: JourneyPlannerViewModel,
    private val currentFocusedInput: MutableState<FocuedDestinationInput?>,
    private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
    private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
    private val journeyPlannerState: State<JourneyPlannerState>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the list holds anything other than a PlaceSearchResult.
        val result = items[index] as PlaceSearchResult
        // With no focused input the highlight is empty; a start query of "  Main " gives the
        // highlight "Main".
        val query =
            when (currentFocusedInput.value) {
                FocuedDestinationInput.START -> {
                    startStopQuery.value.first.trim().toString()
                }
                FocuedDestinationInput.END -> {
                    endStopQuery.value.first.trim().toString()
                }
                else -> { "" }
            }

        // Keyed on the view model and the result, so recomposition reuses this lambda until the
        // row shows a different place.
        val onPlaceSelected =
            remember<() -> Unit>(journeyPlannerViewModel, result) {
                {
                    onPlaceSelected(
                        model = journeyPlannerViewModel,
                        currentFocusedInput = currentFocusedInput,
                        endStopQuery = endStopQuery,
                        startStopQuery = startStopQuery,
                        placeResult = result,
                    )
                }
            }
        PlaceSuggestionItem(
            place = result,
            highlight = query,
            onClick = onPlaceSelected,
        )
        // Divider between suggestions, not after the last one
        if (result != journeyPlannerState.value.searchResultList.last()) {
            // Skipped when result equals the last entry of searchResultList, so an equal result
            // earlier in the list also gets no divider; last() throws if that list is empty.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 24.dp),
                color = LannovikTheme.colors.brDivider.copy(alpha = 0.4f),
            )
        }
    }
}
