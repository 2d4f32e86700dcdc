/*
 * Builds the trip summary card from the start and end query states, showing a non-null override
 * string in place of a query's text. Edit returns to the trip input step, but only while the
 * planner state is FOUND_TRIPS. Swap exchanges the two query triples and then runs a new trip
 * search with them.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.TripSummaryCard

internal class TripSummaryCardContent(
    private val startDisplayOverride: String?,
    private val endDisplayOverride: String?,
    private val journeyPlannerState: State<JourneyPlannerState>,
    private val journeyPlannerViewModel: JourneyPlannerViewModel,
    private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
    private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>,
) {
    @Composable
    operator fun invoke() {
        // In any other planner state, tapping edit does nothing.
        val onBackClick =
            remember<() -> Unit>(journeyPlannerState, journeyPlannerViewModel) {
                { if (journeyPlannerState.value.currentPlannerState == PlannerState.FOUND_TRIPS) { journeyPlannerViewModel.navigateToTripInputStep() } }
            }
        // Keyed only on the view model; the query states are read at click time, so the latest
        // values are the ones swapped.
        val onSwapClick =
            remember<() -> Unit>(journeyPlannerViewModel) {
                {
                    // Swap start and end, then search again
                    val swap = startStopQuery.value
                    startStopQuery.value = endStopQuery.value
                    endStopQuery.value = swap
                    // Reads the states after the swap, so a search from A to B becomes one from B
                    // to A.
                    journeyPlannerViewModel.searchForAvailableTrips(
                        startStopQuery.value,
                        endStopQuery.value,
                    )
                }
            }
        TripSummaryCard(
            startLocation = startDisplayOverride ?: startStopQuery.value.first,
            endLocation = endDisplayOverride ?: endStopQuery.value.first,
            onEdit = onBackClick,
            onSwap = onSwapClick,
        )
    }
}
