/*
 * Declares the trip-planning contract: stop and place search, route search, trip details,
 * departures and timetables for a stop, all stops of a city, live vehicle positions, and a local
 * list of recently searched trips. None of the members suspend. The search and lookup members
 * return a Flow of Resource, so they can be called from non-coroutine code and the flow collected
 * later. The three recent-trip members work with RecentlySearchTripsEntity values directly and use
 * no Flow.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.AllDeparturesResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerVehicleResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

interface JourneyPlannerRepository {

    fun getCityStops(
        cityId: Int,
        query: String
    ): Flow<Resource<List<TimetableStop>>>

    fun searchForTrips(
        searchTripBody: SearchTripBody
    ): Flow<Resource<JourneyPlannerRoutes>>

    /**
     * All three location arguments are nullable, so a search can pass any mix of city centre, city
     * location and user position, or none of them.
     */
    fun searchForPlace(
        query: String,
        cityCenterLocation: CenterPoint?,
        currentCityLocation: CityLocation?,
        userLocation: CenterPoint?
    ): Flow<Resource<List<PlaceSearchResult>>>

    /**
     * The result wraps a BaseResponse that holds a list, so callers unwrap two layers to reach the
     * TripDetails items.
     */
    fun getStopTripDetails(
        cityId: Int,
        tripId: String,
    ): Flow<Resource<BaseResponse<List<TripDetails>>>>

    /**
     * routeId, time and showFullTime all default to null, so the shortest call needs only the city
     * id and the stop id.
     */
    fun getDepartureForStop(
        cityId: Int,
        stopId: String,
        routeId: String? = null,
        time: String? = null,
        showFullTime: Boolean? = null
    ): Flow<Resource<DepartureResponse>>

    fun getTimetableForStop(
        cityId: Int,
        stopId: String
    ): Flow<Resource<TimetableStopWithRoutes>>

    /**
     * utcSyncDate is a plain String, and the interface fixes no date format for it.
     */
    fun getAllCityStops(
        cityId: Int,
        utcSyncDate: String
    ): Flow<Resource<AllDeparturesResponse>>

    /**
     * Stop, direction, trip and route are required, while index and vehicleId may be null.
     */
    fun getVehiclePosition(
        stopId: String,
        direction: Int,
        tripId: String,
        routeId: String,
        index: Int?,
        vehicleId: String?
    ): Flow<Resource<JourneyPlannerVehicleResponse>>


    /**
     * Has a default body that returns an empty list, so an implementation that does not override
     * it reports no recent trips.
     */
    fun getRecentlyUserTripsForCity(cityId: Int): List<RecentlySearchTripsEntity> = emptyList()
    fun insertNewSelectedTrip(selectedTrip: RecentlySearchTripsEntity)
    fun deleteRecentlyTrip(recentlySearchTripsEntity: RecentlySearchTripsEntity)

}
