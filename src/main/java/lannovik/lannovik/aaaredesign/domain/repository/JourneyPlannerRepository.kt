package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody

interface JourneyPlannerRepository {

    /**
     * These return a Flow without being suspend functions, so they can be called outside a
     * coroutine.
     */
    fun getCityStops(
        cityId: Int,
        query: String
    ): Flow<ApiResponse<List<CityStopData>>>

    fun searchForTrips(
        searchTripBody: SearchTripBody
    ): Flow<ApiResponse<List<SearchTripData>>>

    fun searchForPlace(
        query: String,
        cityCenterLocation: CenterPoint,
        currentCityLocation: CityLocation,
        userLocation: CenterPoint
    ): Flow<ApiResponse<List<SearchForPlaceData>>>

    fun getStopTripDetails(
        cityId: Int,
        tripId: String,
    ): Flow<ApiResponse<StopTripsDetailsResponse>>

    /**
     * routeId, time and showFullTime are each null when omitted.
     */
    fun getDepartureForStop(
        cityId: Int,
        stopId: String,
        routeId: String? = null,
        time: String? = null,
        showFullTime: Boolean? = null
    ): Flow<ApiResponse<StopTimesResponse>>

    fun getTimetableForStop(
        cityId: Int,
        stopId: String
    ): Flow<ApiResponse<StopTimeTableResponse>>

    fun getAllCityStops(
        cityId: Int,
        utcSyncDate: String
    ): Flow<ApiResponse<List<CityStopResponse>>>

    /**
     * Only index may be null. Every other identifier is required.
     */
    fun getVehiclePosition(
        stopId: String,
        direction: Int,
        tripId: String,
        routeId: String,
        index: Int?,
        vehicleId: String
    ): Flow<ApiResponse<List<VehiclePositionResponse>>>


    /**
     * The default body returns an empty list, so implementations need not override it.
     */
    fun getRecentlyUserTripsForCity(cityId: Int): List<RecentlySearchTripsEntity> = emptyList()
    fun insertNewSelectedTrip(selectedTrip: RecentlySearchTripsEntity)
    fun deleteRecentlyTrip(recentlySearchTripsEntity: RecentlySearchTripsEntity)

}
