/*
 * Writes today's departures after a route is picked, both as the visible list and into the
 * per-date cache under today. Unlike the per-date collector, it sets the visible list
 * unconditionally. It resets both the route-level and the per-date loading and error fields, so
 * one response clears either indicator.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import java.time.LocalDate

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse

internal class OnRouteSelectedCollector(
    private val viewModel: StopTimetableAndDeparturesScreenViewModel,
    private val today: LocalDate
) : FlowCollector<Resource<DepartureResponse>> {

    override suspend fun emit(value: Resource<DepartureResponse>) {
        when (value) {
            is Resource.Success -> {
                val departures = value.data?.departures ?: emptyList()
                viewModel._uiState.update {
                    val updatedCache = it.cachedDeparturesByDate
                        .toMutableMap().apply { put(today, departures) }
                    it.copy(
                        departures = departures,
                        isDeparturesLoading = false,
                        departuresError = null,
                        cachedDeparturesByDate = updatedCache,
                        isLoadingDeparturesForDate = false,
                        departuresForDateError = null,
                    )
                }
            }
            is Resource.Error -> viewModel._uiState.update {
                // departuresError gets fallback text when the message is null, while
                // departuresForDateError takes the message as is and may stay null.
                it.copy(
                    isDeparturesLoading = false,
                    departuresError = value.message ?: "Nie udało się pobrać odjazdów",
                    isLoadingDeparturesForDate = false,
                    departuresForDateError = value.message,
                )
            }
            is Resource.Loading -> Unit
        }
    }
}
