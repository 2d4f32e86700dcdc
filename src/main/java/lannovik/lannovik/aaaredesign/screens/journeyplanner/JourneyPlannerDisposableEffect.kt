/*
 * Serves as the cleanup result of a Compose disposable effect: on disposal, it reads the shared
 * start and end query states and the selected trip index, then passes them to the view model only
 * while the trip map dialog flag is true.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

class JourneyPlannerDisposableEffect(
    private val journeyPlannerViewModel: JourneyPlannerViewModel,
    private val showTripMapDialog: MutableState<Boolean>,
    private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult>>,
    private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult>>,
    private val selectedTripIndex: MutableState<Int>,
) : DisposableEffectResult {

    // Keeps the current search when the screen is disposed while the trip map dialog is shown
    override fun dispose() {
        if (showTripMapDialog.value) {
            // Each Triple is unpacked as first, second, third, start query before end query, then
            // the index; this must match saveSearchState's parameter order.
            journeyPlannerViewModel.saveSearchState(
                startStopQuery.value.first,
                startStopQuery.value.second,
                startStopQuery.value.third,
                endStopQuery.value.first,
                endStopQuery.value.second,
                endStopQuery.value.third,
                selectedTripIndex.value
            )
        }
    }

}
