/*
 * Retrofit contract for public transport data: a city's stops and one stop's departures, each a
 * suspend call returning the raw Response, so callers check HTTP status and body.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadCityStopsResponse
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStopDepartures

interface TakeAndDriveService {

    @GET("public_transport/v1/cities/{cityId}/stops")
    suspend fun getCityStops(
        @Path("cityId") cityId: String
    ): Response<TadCityStopsResponse>

    /**
     * The singleResult=true query is fixed in the path, so every departures request sends it.
     */
    @GET("public_transport/v1/cities/{cityId}/stops/{stopId}/departures?singleResult=true")
    suspend fun getStopDeparturesData(
        @Path("cityId") cityId: String,
        @Path("stopId") stopId: String
    ): Response<List<TadStopDepartures>>
}
