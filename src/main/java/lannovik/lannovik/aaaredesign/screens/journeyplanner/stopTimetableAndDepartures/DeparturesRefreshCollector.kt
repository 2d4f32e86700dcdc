/*
 * Merges the results of a departures refresh into the departures already on screen. It reads old
 * departures from a state snapshot taken at construction and writes the merged list into the view
 * model's live state. On success, new departures are combined with old ones that are still
 * upcoming. An error only clears isRefreshing, and Loading changes nothing.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import java.time.LocalTime

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse

/**
 * currentState is fixed when the collector is built, so the old departures come from that moment,
 * not from later state changes.
 */
internal class DeparturesRefreshCollector(
    private val currentState: StopTimetableAndDeparturesScreenState,
    private val viewModel: StopTimetableAndDeparturesScreenViewModel) : FlowCollector<Resource<DepartureResponse>> {
    override suspend fun emit(value: Resource<DepartureResponse>) {
        when (val newData = value) {
            is Resource.Success -> {
                // Null data or a null list counts as empty, so such a success leaves only the
                // upcoming old departures.
                val newDepartures = newData.data?.departures ?: emptyList()
                val existingDepartures = currentState.stopDeparturesData?.departures ?: emptyList()

                // Filtruj stare odjazdy w formacie String
                // Zachowaj stare odjazdy które sa w przyszlosci wzgledem aktualnego czasu
                val currentTime = LocalTime.now()

                // An old departure is kept only if its parsed time is after now and no new
                // departure has the same tripId and time. For example, at 14:00 an old 13:55 is
                // dropped, and an old 14:10 missing from the new data is kept.
                val oldDepartures = existingDepartures.filter { departure ->
                    try {
                        // Parsuj time string
                        val departureTime =
                            LocalTime.parse(departure.time, viewModel.timeFormatter)
                        // Zostaw odjazd jeśli jest w przyszłości
                        departureTime.isAfter(currentTime) &&
                                // I nie ma go w nowych danych
                                !newDepartures.any { s ->
                                    s.tripId == departure.tripId &&
                                    s.time == departure.time
                                }
                    } catch (_: Exception) {
                        // An unparseable time keeps the departure, so it passes on to the merge
                        // regardless of the current time.
                        true // jesli blad parsowania to zachowaj ;<
                    }
                }


                // Merge: nowe + stare (tylko odjazdy w przyszlosci)
                val mergedDepartures = (newDepartures + oldDepartures)
                    .distinctBy { "${it.tripId}_${it.time}" }
                    .sortedBy { it.time }

                // The merged list is sorted by the time text, not by a parsed time. If the live
                // stopDeparturesData is null, the safe call leaves it null and the merged list is
                // discarded.
                viewModel._uiState.update { currentState ->
                    currentState.copy(
                        stopDeparturesData = currentState.stopDeparturesData?.copy(
                            departures = mergedDepartures
                        ),
                        isRefreshing = false
                    )
                }
            }

            is Resource.Error -> {
                // Zachowaj istniejące departures, tylko zakończ odświeżanie
                viewModel._uiState.update { currentState ->
                    currentState.copy(
                        isRefreshing = false
                    )
                }
            }

            is Resource.Loading -> {
                // Nie zmieniaj nic
            }
        }
    }
}
