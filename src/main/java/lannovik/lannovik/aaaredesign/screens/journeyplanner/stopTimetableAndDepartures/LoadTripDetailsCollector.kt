/*
 * Stores the stop sequence of one trip in UI state. A success sorts the stops by orderNumber and
 * clears any earlier error. An error keeps the current stops and records the message, with fixed
 * fallback text when it is null.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails

internal class LoadTripDetailsCollector(
    private val viewModel: StopTimetableAndDeparturesScreenViewModel
) : FlowCollector<Resource<List<TripDetails>>> {

    override suspend fun emit(value: Resource<List<TripDetails>>) {
        when (value) {
            is Resource.Success -> viewModel._uiState.update {
                it.copy(
                    tripDetailsStops = value.data?.sortedWith(TripDetailsOrderComparator()) ?: emptyList(),
                    isTripDetailsLoading = false,
                    tripDetailsError = null,
                )
            }

            is Resource.Error -> viewModel._uiState.update {
                it.copy(
                    isTripDetailsLoading = false,
                    tripDetailsError = value.message ?: "Nie udało się pobrać trasy",
                )
            }

            is Resource.Loading -> Unit
        }
    }
}
