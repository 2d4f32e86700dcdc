/*
 * Retrofit declarations for the journey planner: place search, route search, stop timetables and
 * departures, trip details, stop lookup and live vehicle positions. Every call sends the city id
 * as the x-city-id header string, and the calls under api/cities also put it in the path as an
 * Int. The caller must keep the two forms the same city, because nothing here ties them together.
 * Results are wrapped in BaseResponse.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.AllDeparturesResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.DepartureResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyPlannerVehicleResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.SearchTripBody
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails

interface JourneyPlannerService {
    @GET("api/search")
    suspend fun searchForPoint(
        @Header("x-city-id") cityId: String,
        @Query("query") query: String,
    ) : Response<BaseResponse<List<PlaceSearchResult>>>

    /**
     * Query names and parameter names are crossed: the argument named lat goes out as lon and the
     * one named lng goes out as lat, so the caller must pass longitude first.
     */
    @GET("api/search")
    suspend fun searchForPointWithLatLng(
        @Header("x-city-id") cityId: String,
        @Query("query") query: String,
        @Query("lon") lat: Double,
        @Query("lat") lng: Double
    ) : Response<BaseResponse<List<PlaceSearchResult>>>

    @POST("api/route")
    suspend fun searchForTrips(
        @Header("x-city-id") cityId: String,
        @Body searchTripBody: SearchTripBody
    ) : Response<BaseResponse<JourneyPlannerRoutes>>

    @GET("api/cities/{cityId}/stops/{stopId}")
    suspend fun getTimetableForStop(
        @Header("x-city-id") cityId: String,
        @Path("cityId") cityIdPath: Int,
        @Path("stopId") stopId: String
    ) : Response<BaseResponse<TimetableStopWithRoutes>>

    /**
     * The utcSyncDate string is sent unchanged; its expected format is set by the server, not
     * checked here.
     */
    @GET("api/cities/{cityId}/stops/all")
    suspend fun getAllStopsForCity(
        @Header("x-city-id") cityId: String,
        @Path("cityId") cityIdPath: Int,
        @Query("utcSyncDate") utcSyncDate: String,
    ) : Response<BaseResponse<AllDeparturesResponse>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for routeId, time
     * or fullDay omits it from the URL instead of sending an empty value.
     */
    @GET("api/cities/{cityId}/stops/{stopId}/departures")
    suspend fun getDeparturesForSelectedStop(
        @Header("x-city-id") cityId: String,
        @Path("cityId") cityIdPath: Int,
        @Path("stopId") stopId: String,
        @Query("routeId") routeId: String?,
        @Query("time") time: String?,
        @Query("fullDay") fullDay: Boolean?)
        :Response<BaseResponse<DepartureResponse>>

    @GET("api/cities/{cityId}/trips/{tripId}")
    suspend fun getTripDetails(
        @Header("x-city-id") cityId: String,
        @Path("cityId") cityIdPath: Int,
        @Path("tripId") tripId: String
    ) : Response<BaseResponse<List<TripDetails>>>

    @GET("api/cities/{cityId}/stops")
    suspend fun getStopsForCity(
        @Header("x-city-id") cityId: String,
        @Path("cityId") cityIdPath: Int,
        @Query("q") query: String
    ) : Response<BaseResponse<List<TimetableStop>>>

    /**
     * Only direction is mandatory; stopId, routeId, index and vehicleId are dropped from the query
     * when null, so a call can filter by any subset of them.
     */
    @GET("api/vehicles")
    suspend fun getVehiclePosition(
        @Header("x-city-id") cityId: String,
        @Query("stopId") stopId: String?,
        @Query("direction") direction: Int,
        @Query("routeId") routeId: String?,
        @Query("index") index: Int?,
        @Query("vehicleId") vehicleId: String?
    ) : Response<BaseResponse<JourneyPlannerVehicleResponse>>

}
