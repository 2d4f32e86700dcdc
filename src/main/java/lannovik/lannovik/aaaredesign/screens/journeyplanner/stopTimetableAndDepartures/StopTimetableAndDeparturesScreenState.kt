/*
 * Holds one immutable snapshot of everything the stop timetable and departures screens show, with
 * fields grouped by sub-view: stop list and search, route lookup, departures, paged stop
 * departures by date, and trip details. Its defaults describe the first state, with data loading,
 * no error, empty lists and no selection. Changes are made by building a new instance, normally
 * with copy(), so each sub-view's loading, error and result fields should be updated together.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import java.time.LocalDate
import java.time.LocalDateTime
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Route
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails

/**
 * selectedDepartureDate takes LocalDate.now() when an instance is built without that argument,
 * while copy() carries over the stored date. cachedDeparturesByDate keys departure lists by that
 * date. hasMoreDepartures and lastLoadMoreFoundResults start true, so paging counts as possible
 * until a load says otherwise. selectedTimetableStop is a star-projected Pair, so readers must
 * check its element types themselves.
 */
data class StopTimetableAndDeparturesScreenState(
    // General state
    val isDataLoading: Boolean = true,
    val isError: Boolean = false,
    val hasLocationPermission: Boolean = false,
    val isInitUserLocationMoved: Boolean = false,
    val cityCenterPoint: CenterPoint = CenterPoint(52.22977, 21.01178),
    val userLocation: CenterPoint? = null,
    
    // List screen state
    val allStops: List<TimetableStopEntity> = emptyList(),
    val nearestStops: List<TimetableStopEntity> = emptyList(),
    val selectedStop: TimetableStopEntity? = null,
    val searchQuery: String = "",
    val searchResults: List<TimetableStopEntity> = emptyList(),
    val isSearching: Boolean = false,
    
    // Route screen state
    val isLoading: Boolean = false,
    val foundTimetableStops: List<TimetableStop> = emptyList(),
    val selectedTimetableStop: Pair<*, *>? = null,
    val selectedRoute: Route? = null,
    
    // Departures screen state
    val departures: List<Departure>? = null,
    val isDeparturesLoading: Boolean = false,
    val departuresError: String? = null,
    
    // Stop departures state
    val showStopDeparturesScreen: Boolean = false,
    val stopDeparturesData: DepartureResponse? = null,
    val isStopDeparturesLoading: Boolean = false,
    val stopDeparturesError: String? = null,
    val isLoadingMoreDepartures: Boolean = false,
    val hasMoreDepartures: Boolean = true,
    val lastLoadedTime: String? = null,
    val maxDateTimeOfSearch: LocalDateTime? = null,
    val lastLoadMoreFoundResults: Boolean = true,
    val isRefreshing: Boolean = false,
    val selectedDepartureDate: LocalDate = LocalDate.now(),
    val cachedDeparturesByDate: Map<LocalDate, List<Departure>> = emptyMap(),
    val isLoadingDeparturesForDate: Boolean = false,
    val departuresForDateError: String? = null,
    
    // Trip details view state
    val showTripDetailsScreen: Boolean = false,
    val tripDetailsStops: List<TripDetails> = emptyList(),
    val isTripDetailsLoading: Boolean = false,
    val tripDetailsError: String? = null,
    val tripDetailsDeparture: Departure? = null,
    val tripDetailsCurrentStopId: String? = null
)
