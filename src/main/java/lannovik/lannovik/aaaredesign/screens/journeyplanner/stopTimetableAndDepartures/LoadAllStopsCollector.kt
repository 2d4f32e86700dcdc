/*
 * Applies each emission of the all-stops flow to the view model's shared UI state. Loading raises
 * the loading flag, and an error logs and sets the error flag. A success stores the stop list,
 * then requests nearest stops if a user location is already known.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity

internal class LoadAllStopsCollector(
    private val viewModel: StopTimetableAndDeparturesScreenViewModel
) : FlowCollector<Resource<List<TimetableStopEntity>>> {

    override suspend fun emit(value: Resource<List<TimetableStopEntity>>) {
        when (value) {
            is Resource.Loading ->
                viewModel._uiState.update { it.copy(isDataLoading = true) }

            is Resource.Success -> {
                viewModel._uiState.update {
                    it.copy(isDataLoading = false, isError = false, allStops = value.data ?: emptyList())
                }
                // Read after the update above, so the stop list is already in state when
                // loadNearestStops runs; a null location skips the call.
                viewModel._uiState.value.userLocation?.let { loc ->
                    viewModel.loadNearestStops(loc)
                }
            }

            is Resource.Error -> {
                Log.e("StopTimetableVM", "Error loading stops: ${value.message}")
                viewModel._uiState.update { it.copy(isDataLoading = false, isError = true) }
            }
        }
    }
}
