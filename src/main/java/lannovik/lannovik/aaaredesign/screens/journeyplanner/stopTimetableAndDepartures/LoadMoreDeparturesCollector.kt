/*
 * Merges a further page of departures into the list already shown for a stop. New items are
 * shifted by the day offset, and any whose tripId and time match a shown item are dropped before
 * appending. The resume time and the flag allowing further loads are then recomputed.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.util.Log

import java.time.LocalDateTime

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * currentState is the snapshot passed in when the request started; the existing list and the
 * previous lastLoadedTime come from it, not from the state at emit time.
 */
internal class LoadMoreDeparturesCollector(
    private val currentState: StopTimetableAndDeparturesScreenState,
    private val viewModel: StopTimetableAndDeparturesScreenViewModel,
    private val nextDateTime: LocalDateTime,
    private val daysDifference: Long
) : FlowCollector<Resource<DepartureResponse>> {

    override suspend fun emit(value: Resource<DepartureResponse>) {
        when (value) {
            is Resource.Success -> {
                val newDepartures = value.data?.departures ?: emptyList()
                val existingDepartures = currentState.stopDeparturesData?.departures ?: emptyList()
                // Keys of already shown departures, used to skip duplicates
                val existingKeys = existingDepartures.map { "${it.tripId}_${it.time}" }.toSet()

                val processedNewDepartures =
                    viewModel.processDeparturesWithDayOffset(
                        newDepartures,
                        nextDateTime,
                        daysDifference.toInt()
                    )
                val uniqueNewDepartures = processedNewDepartures.filter { dep ->
                    !existingKeys.contains("${dep.tripId}_${dep.time}")
                }

                val allDepartures = existingDepartures + uniqueNewDepartures
                // The resume point is the time of the last new item; when nothing new arrived it
                // is instead moved one hour past the previous lastLoadedTime.
                val newLastLoadedTime: String? = if (uniqueNewDepartures.isNotEmpty()) {
                    uniqueNewDepartures.lastOrNull()?.time
                } else {
                    viewModel.advanceTimeByOneHour(currentState.lastLoadedTime)
                }

                val parsedNewTime = newLastLoadedTime?.parseDepartureTime()
                // A null time counts as offset 0, so loading more stays enabled; for example
                // offset 3 still allows more, while offset 4 turns it off.
                val canLoadMore = (parsedNewTime?.dayOffset ?: 0) <= 3
                viewModel._uiState.update {
                    // maxDateTimeOfSearch holds nextDateTime only when this page added nothing and
                    // is set to null otherwise.
                    it.copy(
                        stopDeparturesData = it.stopDeparturesData?.copy(departures = allDepartures),
                        isLoadingMoreDepartures = false,
                        hasMoreDepartures = canLoadMore,
                        lastLoadedTime = newLastLoadedTime,
                        maxDateTimeOfSearch = if (uniqueNewDepartures.isEmpty()) nextDateTime else null,
                        lastLoadMoreFoundResults = uniqueNewDepartures.isNotEmpty(),
                    )
                }
            }

            is Resource.Error -> {
                Log.e("StopTimetableVM", "Error: ${value.message}")
                // The list and lastLoadedTime are left as they were; only the spinner and the
                // found-results flag are reset.
                viewModel._uiState.update { it.copy(isLoadingMoreDepartures = false, lastLoadMoreFoundResults = false) }
            }

            is Resource.Loading -> Unit
        }
    }
}
