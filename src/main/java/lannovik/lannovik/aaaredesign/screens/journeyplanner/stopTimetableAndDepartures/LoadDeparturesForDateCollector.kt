/*
 * Handles the departures fetched for one requested date. Every successful result is cached under
 * that date. The visible departures and the per-date loading and error fields change only while
 * that date is still selected. The selection is checked inside update, so a response arriving
 * after the user switched dates only fills the cache.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import java.time.LocalDate

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse

internal class LoadDeparturesForDateCollector(
    private val viewModel: StopTimetableAndDeparturesScreenViewModel,
    private val requestedDate: LocalDate
) : FlowCollector<Resource<DepartureResponse>> {

    override suspend fun emit(value: Resource<DepartureResponse>) {
        when (value) {
            is Resource.Success -> {
                val departures = value.data?.departures ?: emptyList()
                // The cache map is copied before the put, so the previous state's map is never
                // mutated; a second fetch for the same date replaces its entry.
                viewModel._uiState.update { state ->
                    val updatedCache = state.cachedDeparturesByDate
                        .toMutableMap().apply { put(requestedDate, departures) }
                    if (state.selectedDepartureDate == requestedDate) {
                        // User still on this date — update live display
                        state.copy(
                            departures = departures,
                            cachedDeparturesByDate = updatedCache,
                            isLoadingDeparturesForDate = false,
                            departuresForDateError = null,
                        )
                    } else {
                        state.copy(cachedDeparturesByDate = updatedCache)
                    }
                }
            }
            is Resource.Loading -> Unit
            is Resource.Error -> {
                // An error for a date that is no longer selected leaves state untouched and adds
                // nothing to the cache.
                viewModel._uiState.update { state ->
                    if (state.selectedDepartureDate == requestedDate)
                        state.copy(isLoadingDeparturesForDate = false, departuresForDateError = value.message)
                    else state
                }
            }
        }
    }
}
