/*
 * Holds all state of the stop timetable tab in one MutableStateFlow and changes it only by copying
 * inside update. Construction sets the city centre, reads the location and starts the stop sync.
 * Once the location is known, it fetches the nearest stops, and typed queries are debounced into
 * local searches. Each departure load runs on the IO dispatcher: the first page on selection, a
 * refresh, the next pages, a route's days and a trip's stops. Each one hands a state snapshot or
 * its request values to a collector object that writes the results back, and every request
 * resolves the city id first.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.calculateNextDateTimeForRequest
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.advanceTimeByOneHour as advanceTime

/**
 * Stop timetable tab: the city's stops (map and list, searchable), a stop's departures with paging
 * and refresh, a route's departures per day and a trip's stops. The collectors beside this class
 * apply the repository's results to [_uiState].
 */
class StopTimetableAndDeparturesScreenViewModel(
    private val context: Context,
    internal val journeyPlannerRepositoryImpl: JourneyPlannerRepositoryImpl,
    internal val cityManager: CityManager,
    internal val appDataStore: AppDataStore
) : ViewModel() {

    /**
     * Left writable so the collector classes can apply results. The screen only sees the read-only
     * view below.
     */
    internal val _uiState = MutableStateFlow(StopTimetableAndDeparturesScreenState())
    val uiState: StateFlow<StopTimetableAndDeparturesScreenState> = _uiState.asStateFlow()

    /** Departure times come as "HH:mm:ss", with an "N." prefix for later days. */
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    /**
     * Kept so that each new query or clearSearch can cancel a pending search.
     */
    private var searchJob: Job? = null

    init {
        // Set before the loads start, so the screen's camera has a centre to fall back to while
        // there is no user location.
        cityManager.currentCity.value?.let { city ->
            _uiState.update { it.copy(cityCenterPoint = city.location.cityCenterPoint) }
        }
        loadUserLocation()
        loadAllStops()
    }

    /**
     * Prefers the city held in memory and reads the stored selection only when none is set.
     * Because it is a suspend function, it is called only inside coroutines.
     */
    private suspend fun cityId(): Int =
        cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()

    fun loadAllStops(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Collects until the flow completes or viewModelScope is cancelled. LoadAllStopsCollector
        // handles each emission.
        journeyPlannerRepositoryImpl.getAllStopsWithSync(cityId()).collect(LoadAllStopsCollector(this@StopTimetableAndDeparturesScreenViewModel))
    }

    private fun loadUserLocation() {
        // Either fine or coarse permission counts. The flag is written even when it is false, so
        // the screen knows it should ask.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        _uiState.update { it.copy(hasLocationPermission = granted) }
        if (!granted) return
        try {
            // lastLocation can deliver null when there is no recent fix. In that case neither the
            // location nor the nearest stops are set.
            LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    val point = CenterPoint(location.latitude, location.longitude)
                    _uiState.update { it.copy(userLocation = point) }
                    loadNearestStops(point)
                }
            }
        } catch (e: SecurityException) {
            // If the permission is revoked between the check and the call, the flag is turned off
            // instead of the exception propagating.
            _uiState.update { it.copy(hasLocationPermission = false) }
        }
    }

    fun onLocationPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(hasLocationPermission = granted) }
        // A denial only records the flag. A grant repeats the whole read, including the
        // nearest-stops load.
        if (granted) loadUserLocation()
    }

    /**
     * Marks that the camera's first move to the user has happened. The screen checks
     * isInitUserLocationMoved before it animates.
     */
    fun userLocationInitPresented() {
        _uiState.update { it.copy(isInitUserLocationMoved = true) }
    }

    fun loadNearestStops(location: CenterPoint): Job = viewModelScope.launch(Dispatchers.IO) {
        // Replaces the list in one step. If two calls run for different locations, the one that
        // finishes last wins.
        val nearest = journeyPlannerRepositoryImpl.getNearestStops(cityId(), location.lat, location.long)
        _uiState.update { it.copy(nearestStops = nearest) }
    }

    /** Local search over the synced stops; shorter than 2 characters clears the results. */
    fun onSearchQueryChanged(query: String) {
        // The raw text is stored, but only the trimmed text is compared and searched.
        _uiState.update { it.copy(searchQuery = query) }
        // Cancelling first means only a query left unchanged for 300 ms reaches the repository.
        // For example, quickly typing "ce", "cen" and then "cent" searches only "cent".
        searchJob?.cancel()
        // Short queries return before any job starts, so isSearching never stays true for them.
        if (query.trim().length < 2) {
            _uiState.update { it.copy(searchResults = emptyList(), isSearching = false) }
            return
        }
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            // isSearching is set only after the pause, so queries that get replaced never show as
            // searching.
            _uiState.update { it.copy(isSearching = true) }
            val found = journeyPlannerRepositoryImpl.searchStopsLocally(cityId(), query.trim())
            _uiState.update { it.copy(searchResults = found, isSearching = false) }
        }
    }

    fun clearSearch() {
        searchJob?.cancel()
        // Also drops the selected stop, which onStopSelectedForDepartures had set.
        _uiState.update { it.copy(searchQuery = "", searchResults = emptyList(), isSearching = false, selectedStop = null) }
    }

    // ---- a stop's departures ----

    fun onStopSelectedForDepartures(stopId: String, stopName: String): Job = viewModelScope.launch(Dispatchers.IO) {
        // Resets paging so the new stop starts from its first page. selectedStop is looked up only
        // in allStops and is null when the id is not there.
        _uiState.update { state ->
            state.copy(selectedStop = state.allStops.firstOrNull { it.stopId == stopId }, lastLoadedTime = null, hasMoreDepartures = true, lastLoadMoreFoundResults = true)
        }
        loadDeparturesForStop(stopId)
    }

    fun dismissSelectedTimetableStops() {
        _uiState.update {
            it.copy(
                showStopDeparturesScreen = false,
                stopDeparturesData = null,
                isStopDeparturesLoading = false,
                stopDeparturesError = null,
                selectedRoute = null,
                departures = null,
                cachedDeparturesByDate = emptyMap(),
                showTripDetailsScreen = false,
                lastLoadedTime = null,
                maxDateTimeOfSearch = null
            )
        }
    }

    /** Reloads the stop's departures from now; the ones still ahead are kept (DeparturesRefreshCollector). */
    fun refreshDepartures() {
        val currentState = _uiState.value
        // Needs a loaded stop. A second call while a refresh is running is ignored.
        val stopId = currentState.stopDeparturesData?.stop?.stopId ?: return
        if (currentState.isRefreshing) return
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // The collector gets currentState, the snapshot taken before isRefreshing was set.
            journeyPlannerRepositoryImpl.getDepartureForStop(cityId(), stopId, null, null, null)
                .collect(DeparturesRefreshCollector(currentState, this@StopTimetableAndDeparturesScreenViewModel))
        }
    }

    /** Next page after the last loaded departure (same day or, past midnight, the following days). */
    fun loadMoreDepartures() {
        val currentState = _uiState.value
        val stopId = currentState.stopDeparturesData?.stop?.stopId ?: return
        // No request is made while a page is loading or once paging has been marked finished.
        if (currentState.isLoadingMoreDepartures || !currentState.hasMoreDepartures) return
        // Prefers the time recorded by the last page and falls back to the last shown departure.
        // Both can be null.
        val lastTime = currentState.lastLoadedTime ?: currentState.stopDeparturesData.departures.lastOrNull()?.time
        val (date, time) = calculateNextDateTimeForRequest(timeFormatter, lastTime)
        val nextDateTime = LocalDateTime.of(date, java.time.LocalTime.parse(time, timeFormatter))
        // Whole days from today to the request date, for example 1 when the next page starts after
        // midnight. It is used to prefix the times.
        val daysDifference = ChronoUnit.DAYS.between(LocalDate.now(), date)
        _uiState.update { it.copy(isLoadingMoreDepartures = true) }
        viewModelScope.launch(Dispatchers.IO) {
            journeyPlannerRepositoryImpl.getDepartureForStop(cityId(), stopId, null, nextDateTime.format(requestFormatter), null)
                .collect(LoadMoreDeparturesCollector(currentState, this@StopTimetableAndDeparturesScreenViewModel, nextDateTime, daysDifference))
        }
    }

    fun advanceTimeByOneHour(time: String?): String = advanceTime(timeFormatter, time)

    /** Times of a later day's page get that day's "N." prefix, as the list groups them by it. */
    fun processDeparturesWithDayOffset(departures: List<Departure>, nextDateTime: LocalDateTime, daysDifference: Int): List<Departure> {
        // A page for today, 0 or fewer days ahead, is returned unchanged.
        if (daysDifference <= 0) return departures
        return departures.map { departure ->
            val parsed = departure.time.parseDepartureTime() ?: return@map departure
            // Offsets add up. A departure parsed as day 0 at 08:15:00, on a page 1 day ahead,
            // becomes "1.08:15:00". Times that do not parse stay as they are.
            val offset = parsed.dayOffset + daysDifference
            departure.copy(time = "$offset.${parsed.time.format(timeFormatter)}")
        }
    }

    // ---- a route's timetable ----

    fun onRouteSelected(route: Route) {
        // Needs a loaded stop. The per-date cache is emptied because it holds only one route's
        // days.
        val stopId = _uiState.value.stopDeparturesData?.stop?.stopId ?: return
        val today = LocalDate.now()
        _uiState.update {
            it.copy(
                selectedRoute = route,
                departures = null,
                isDeparturesLoading = true,
                departuresError = null,
                selectedDepartureDate = today,
                cachedDeparturesByDate = emptyMap()
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            journeyPlannerRepositoryImpl.getDepartureForStop(cityId(), stopId, route.id, null, true)
                .collect(OnRouteSelectedCollector(this@StopTimetableAndDeparturesScreenViewModel, today))
        }
    }

    fun loadDeparturesForDate(date: LocalDate) {
        val state = _uiState.value
        val stopId = state.stopDeparturesData?.stop?.stopId ?: return
        val route = state.selectedRoute ?: return
        // A date already in the cache is shown without a request and without setting the loading
        // flag.
        val cached = state.cachedDeparturesByDate[date]
        if (cached != null) {
            _uiState.update { it.copy(selectedDepartureDate = date, departures = cached, departuresForDateError = null) }
            return
        }
        _uiState.update { it.copy(selectedDepartureDate = date, isLoadingDeparturesForDate = true, departuresForDateError = null) }
        viewModelScope.launch(Dispatchers.IO) {
            // The request time is the date's midnight in requestFormatter form,
            // yyyy-MM-dd'T'00:00:00.
            journeyPlannerRepositoryImpl.getDepartureForStop(cityId(), stopId, route.id, date.atStartOfDay().format(requestFormatter), true)
                .collect(LoadDeparturesForDateCollector(this@StopTimetableAndDeparturesScreenViewModel, date))
        }
    }

    fun dismissDepartures() {
        _uiState.update {
            it.copy(selectedRoute = null, departures = null, isDeparturesLoading = false, departuresError = null, cachedDeparturesByDate = emptyMap())
        }
    }

    // ---- a trip's stops ----

    fun loadTripDetails(departure: Departure, stopId: String?) {
        // Clears the previous trip's stops first so they do not show under the new departure while
        // it loads.
        _uiState.update {
            it.copy(
                showTripDetailsScreen = true,
                tripDetailsDeparture = departure,
                tripDetailsCurrentStopId = stopId,
                tripDetailsStops = emptyList(),
                isTripDetailsLoading = true,
                tripDetailsError = null
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            journeyPlannerRepositoryImpl.getStopTripDetails(cityId(), departure.tripId)
                .map { result ->
                    val details: Resource<List<TripDetails>> = when (result) {
                        is Resource.Success -> if (result.data.isSuccess == false) Resource.Error(result.data.message ?: "") else Resource.Success(result.data.data ?: emptyList())
                        is Resource.Error -> result
                        Resource.Loading -> Resource.Loading
                    }
                    details
                }
                .collect(LoadTripDetailsCollector(this@StopTimetableAndDeparturesScreenViewModel))
        }
    }

    fun dismissTripDetails() {
        _uiState.update { it.copy(showTripDetailsScreen = false, tripDetailsDeparture = null, tripDetailsStops = emptyList(), tripDetailsError = null) }
    }

    private companion object {
        /**
         * Format for request parameters. It is separate from timeFormatter, which covers only a
         * time of day.
         */
        val requestFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
