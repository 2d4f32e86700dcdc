/*
 * Opens the departures view for one stop and fills it from the repository. It first resets the
 * state to a loading, empty view, then picks a city id and collects the repository's flow. Each
 * Resource is mapped onto the UI state. A success stores the response and derives
 * maxDateTimeOfSearch from its last departure time. Errors and exceptions set an error message,
 * while cancellation is passed on.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.util.Log

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

internal suspend fun StopTimetableAndDeparturesScreenViewModel.loadDeparturesForStop(stopId: String) {
    // Set loading state
    _uiState.update {
        // Clears the selected route and any previous stop's data so nothing stale shows while
        // loading.
        it.copy(
            selectedRoute = null,
            departures = null,
            showStopDeparturesScreen = true,
            stopDeparturesData = null,
            isStopDeparturesLoading = true,
            stopDeparturesError = null,
            maxDateTimeOfSearch = null
        )
    }

    try {
        // The current city from cityManager wins, and the stored selection is read only when it is
        // null.
        val cityId =
            cityManager.currentCity.value?.cityId
                ?: appDataStore.selectedCityId()


        val flow: Flow<Resource<DepartureResponse>> =
            journeyPlannerRepositoryImpl.getDepartureForStop(
                cityId,
                stopId,
                null,
                null,
                null,
            )

        flow.collect { result ->
            when (result) {
                is Resource.Success -> {

                    // Ostatni departure = najpóźniejszy
                    val maxTime = result.data?.departures?.lastOrNull()?.time

                    // maxTime is the last departure's time, so an empty list or null data leaves
                    // maxDateTimeOfSearch null.
                    _uiState.update { currentState ->
                        currentState.copy(
                            stopDeparturesData = result.data,
                            isStopDeparturesLoading = false,
                            stopDeparturesError = null,
                            maxDateTimeOfSearch = maxTime?.parseDepartureTime()?.toLocalDateTime()
                        )
                    }
                }

                is Resource.Error -> {
                    Log.e("StopTimetableVM", "Error loading departures: ${result.message}")
                    _uiState.update {
                        // Any departures already stored stay as they are, and only the loading
                        // flag and message change.
                        it.copy(
                            isStopDeparturesLoading = false,
                            stopDeparturesError = result.message ?: "Nie udało się pobrać odjazdów"
                        )
                    }
                }

                is Resource.Loading -> {
                    _uiState.update {
                        it.copy(isStopDeparturesLoading = true)
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the generic catch below doesn't turn it into an error
        // message.
        throw e
    } catch (e: Exception) {
        Log.e("StopTimetableVM", "Exception loading departures", e)
        _uiState.update {
            it.copy(
                isStopDeparturesLoading = false,
                stopDeparturesError = "Wystąpił błąd"
            )
        }
    }
}
