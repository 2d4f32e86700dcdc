/*
 * Renders the place-search area as a lazy column whose content depends on the journey planner
 * state. The state is read afresh on each composition. A search in progress shows one fixed item.
 * An error shows a second fixed item, as does an empty result when both stops are typed. Otherwise
 * each search result becomes a row drawn by PlaceSuggestionItemContent, which gets the same query,
 * focus and state holders so a tap on a row can update them.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.FocuedDestinationInput

internal class JourneyPlannerResultsContent(private val journeyPlannerState: State<JourneyPlannerState>, private val journeyPlannerViewModel: JourneyPlannerViewModel, private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>, private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>, private val currentFocusedInput: MutableState<FocuedDestinationInput?>) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // imePadding keeps the list clear of the on-screen keyboard.
        LazyColumn(modifier = Modifier.fillMaxSize().imePadding()) {
            // Branch order matters: when a search is running, that placeholder wins even if the
            // error flag is also set.
            if (journeyPlannerState.value.searchingPlaceInProgress) {
                item(content = ComposableSingletons.lambda_1)
            } else if (journeyPlannerState.value.searchErrorOrNotFound) {
                item(content = ComposableSingletons.lambda_2)
            } else {
                // Nothing found although both stops were entered
                if (journeyPlannerState.value.searchResultList.isEmpty() &&
                    isStopNameEntered(endStopQuery.value.first) &&
                    isStopNameEntered(startStopQuery.value.first)
                ) {
                    // Shares the error branch's item, so a failed search and an empty result look
                    // the same.
                    item(content = ComposableSingletons.lambda_2)
                } else {
                    // With start "" and end "Airport", the empty-result check fails and control
                    // reaches here with an empty list, so items gets count 0 and the column stays
                    // blank. A name containing "null", such as "Nullarbor", counts as not entered
                    // in the same way.
                    val searchResultList = journeyPlannerState.value.searchResultList
                    val itemContent = PlaceSuggestionItemContent(
                        searchResultList,
                        journeyPlannerViewModel,
                        currentFocusedInput,
                        startStopQuery,
                        endStopQuery,
                        journeyPlannerState
                    )
                    // A null key makes rows keyed by position, and NullContentType gives every row
                    // the same null content type.
                    items(
                        count = searchResultList.size,
                        key = null,
                        contentType = ContentTypeByIndex(NullContentType, searchResultList),
                        itemContent = { index -> itemContent(this, index) }
                    )
                }
            }
        }
    }

    // A stop name counts as entered when it is not blank and not a "null" placeholder.
    private fun isStopNameEntered(name: String?): Boolean =
        !name.isNullOrBlank() && name.isNotEmpty() && !name.contains("null", ignoreCase = true)
}
