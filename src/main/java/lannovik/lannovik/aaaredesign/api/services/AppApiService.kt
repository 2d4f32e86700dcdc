/*
 * Retrofit declarations for app-wide data: the city list and per-city data, the journey-planner
 * token, the stop list and its version check, Wejherowo QR codes, ticket-type pricing, support
 * reports and missing-city reports. Most results arrive inside BaseResponse; the Wejherowo calls
 * and the Void calls do not use it.
 */
package lannovik.lannovik.aaaredesign.api.services

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeCheck
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.body.CityData
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData
import lannovik.lannovik.aaaredesign.domain.model.cities.AvailableCitiesResponse
import lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JoruneyPlannerToken

interface AppApiService {
    @GET("4.0/cities")
    @Headers("Auth-Type: Basic")
    suspend fun getAvailableCities() : Response<BaseResponse<List<AvailableCitiesResponse>>>

    /**
     * Multipart form where Title is sent as a plain String part, while Message and Email are
     * prebuilt RequestBody parts. Retrofit skips a null file or email, so a report can go without
     * an attachment or a copy address.
     */
    @Multipart
    @POST("3.0/application/error-notification")
    suspend fun sendSupportReport(
        @Part("Title") emailTitle: String,
        @Part("Message")emailMessage: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("Email")ccEmail: RequestBody?
    ) : Response<Void>

    @GET("4.0/planner/token")
    suspend fun getJourneyPlannerToken() : Response<BaseResponse<JoruneyPlannerToken>>

    /**
     * With encoded = true, Retrofit puts hashValue into the query as given, so the caller must
     * supply it already percent-encoded. The Boolean result tells whether the stored stop list is
     * still current, which decides whether fetchCHubStopsList is needed.
     */
    @GET("3.5/stoplist/check")
    @Headers("Auth-Type: Basic")
    suspend fun checkCHubStopsListValidity(@Query("version", encoded = true) hashValue: String) : Response<BaseResponse<Boolean>>

    @GET("3.5/stoplist")
    @Headers("Auth-Type: Basic")
    suspend fun fetchCHubStopsList() : Response<BaseResponse<CHubStopsData>>

    @GET("3.4/wejherowo/code")
    suspend fun getWejherowoQrCode() : Response<WejherowoQrCodeData>

    /**
     * Same data type as getWejherowoQrCode, reached through the /true path variant.
     */
    @GET("3.4/wejherowo/code/true")
    suspend fun forceGetWejherowoQrCode() : Response<WejherowoQrCodeData>

    @GET("3.4/wejherowo/check")
    suspend fun checkWejherowoQrCode() : Response<WejherowoQrCodeCheck>

    /**
     * Response<Void> has no body; success can be read only from the status code.
     */
    @PUT("3.0/city/missing")
    suspend fun reportMissingCity(@Body missingCityBody: MissingCityBody) : Response<Void>

    @POST("4.0/stoplist/ticket-types")
    suspend fun calculateAndGetPromoTicket(@Body cHubStopTicketPriceCheckBody: CHubStopTicketPriceCheckBody) : Response<BaseResponse<String>>

    @POST("4.0/cities/data/single")
    @Headers("Auth-Type: Basic")
    suspend fun fetchCityData(@Body cityData: CityData) : Response<BaseResponse<CityDataResponse>>
}
