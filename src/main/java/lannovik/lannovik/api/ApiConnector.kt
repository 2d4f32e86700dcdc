/*
 * Builds one Retrofit client for the backend and exposes each endpoint as an RxJava 1 stream
 * through two helpers: body emits the decoded body and fails on any non-2xx status, while response
 * emits the whole Response so callers can branch on the code. Both build a new Call on every
 * subscription and execute it on the subscribing thread, so scheduling is left to the caller.
 * Endpoints on other hosts (notifications, socket negotiation, take-and-drive, push topics) pass a
 * full address with @Url, which replaces the base URL for that call.
 */
package lannovik.lannovik.api

import android.content.Context
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import lannovik.lannovik.BuildConfig
import lannovik.lannovik.api.interceptors.ApiErrorsInterceptor
import lannovik.lannovik.api.interceptors.ApiVersionInterceptor
import lannovik.lannovik.api.interceptors.AuthenticationHeaderInterceptor
import lannovik.lannovik.api.interceptors.DeviceIdInterceptor
import lannovik.lannovik.api.interceptors.SelectedCityInterceptor
import lannovik.lannovik.api.interceptors.TimestampHeaderInterceptor
import lannovik.lannovik.model.ApiResponse
import lannovik.lannovik.model.BaseModel
import lannovik.lannovik.model.CheckInEntry
import lannovik.lannovik.model.GZMVehicleCheckResponse
import lannovik.lannovik.model.PayuAccessToken
import lannovik.lannovik.model.QrCodeCheck
import lannovik.lannovik.model.QrCodeData
import lannovik.lannovik.model.MissingCityRequest
import lannovik.lannovik.model.ReadNotificationBody
import lannovik.lannovik.model.RegisterParams
import lannovik.lannovik.model.SendSmsResult
import lannovik.lannovik.model.SmsBody
import lannovik.lannovik.model.VerificationResult
import lannovik.lannovik.model.tutorial.Tutorial
import lannovik.lannovik.model.tutorial.TutorialRequired
import lannovik.lannovik.model.Refund.CompleteRefundResponsePerLang
import lannovik.lannovik.model.Refund.RefundResponsePerLang
import lannovik.lannovik.model.TagsWithToken
import lannovik.lannovik.model.TicketOrder
import lannovik.lannovik.model.UserSettings
import lannovik.lannovik.model.activation.ActivationMtTicket
import lannovik.lannovik.model.activation.CheckActivationBody
import lannovik.lannovik.model.activation.CheckActivationResponse
import lannovik.lannovik.model.card.PayMethod
import lannovik.lannovik.model.city.CityPerLang
import lannovik.lannovik.model.filters.CityWithFiltersPerLang
import lannovik.lannovik.model.mtCore.StopTicketPriceCheckBody
import lannovik.lannovik.model.payment.LublinQrCodeCheckResponse
import lannovik.lannovik.model.payment.PosIdAndPayuPaymentMethods
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.model.payment.StatusOrder
import lannovik.lannovik.model.payment.StatusOrderResponse
import lannovik.lannovik.model.paymentsMethods.P24MobileVersion
import lannovik.lannovik.model.paymentsMethods.RemoveCardBody
import lannovik.lannovik.model.purchase.PurchaseOrder
import lannovik.lannovik.model.purchase.WebSocketNegotiation
import lannovik.lannovik.model.takeAndDrive.StopDepartures
import lannovik.lannovik.push.model.NotificationData
import lannovik.lannovik.model.takeAndDrive.Stops
import lannovik.lannovik.model.ticket.RefreshedQrCode
import lannovik.lannovik.model.ticket.TicketBuyAgain
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.model.ticket.various.VariousTicketPerLang
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable
import rx.Single
import lannovik.lannovik.model.takeAndDrive.City as TakeAndDriveCity

/**
 * The older version's way to the backend: one method per request, each an Observable (or a Single)
 * that sends the request when subscribed. Requests go through the older interceptors (auth,
 * device id, city, timestamp, API errors). The hosts are the program's; BuildConfig.backendUrl
 * points them elsewhere when the lannovik.backend property is set.
 */
class ApiConnector private constructor(context: Context) {

    companion object {
        /**
         * Base address for every relative path in LegacyApiService, passed through
         * BuildConfig.backendUrl.
         */
        private const val MAIN_URL = "https://backend-live.example/api/"
        private const val TAKE_AND_DRIVE_URL = "https://take-drive-host.example/takeanddrive/api/"
        private const val NEGOTIATE_URL = "https://realtime.example/api/negotiate"
        /**
         * Appended to the push server address read from remote config by the one-argument
         * registerToTagsWithToken.
         */
        private const val POST_TOPICS_URL = "/users/topics"
        /**
         * Used for both connecting and reading; a request past it ends the stream with the
         * IOException OkHttp throws.
         */
        private const val TIMEOUT_SECONDS = 30L

        /**
         * Guarded by the synchronized getInstance, the only place that reads or writes it.
         */
        private var instance: ApiConnector? = null

        /**
         * The first call creates the connector and later calls return it whatever context they
         * pass; the application context is kept when available so the client does not keep an
         * activity alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ApiConnector =
            instance ?: ApiConnector(context.applicationContext ?: context).also { instance = it }
    }

    /**
     * OkHttp runs these interceptors in the order added: the version, device id, city and
     * timestamp ones see the request before the authentication one, and ApiErrorsInterceptor sees
     * it last and the answer first. Gson is used with default settings.
     */
    private val service: LegacyApiService = Retrofit.Builder()
        .baseUrl(BuildConfig.backendUrl(MAIN_URL))
        .client(
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(ApiVersionInterceptor())
                .addInterceptor(DeviceIdInterceptor(context))
                .addInterceptor(SelectedCityInterceptor(context))
                .addInterceptor(TimestampHeaderInterceptor())
                .addInterceptor(AuthenticationHeaderInterceptor(context, false))
                .addInterceptor(ApiErrorsInterceptor(context))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()
        .create(LegacyApiService::class.java)

    /** The body of a successful answer; any other status ends the stream with an HttpException. */
    private fun <T> body(call: () -> Call<T>): Observable<T> = Observable.fromCallable {
        // A Retrofit Call can be executed only once, so the lambda makes a new one each time: a
        // retry or second subscription sends a new request.
        val response = call().execute()
        // The exception holds the response, so subscribers can read its code and error body.
        if (!response.isSuccessful) throw HttpException(response)
        // An empty body, as on Call<Void>, gives null, which RxJava 1 emits as the single item.
        response.body()
    }

    /** The whole answer, whatever its status, for callers that look at the status code. */
    private fun <T> response(call: () -> Call<T>): Observable<Response<T>> =
        Observable.fromCallable { call().execute() }

    /**
     * The full take-and-drive address is passed through BuildConfig.backendUrl, as MAIN_URL and
     * NEGOTIATE_URL are, so the same override reaches this host.
     */
    private fun takeAndDrive(path: String) = BuildConfig.backendUrl(TAKE_AND_DRIVE_URL + path)

    // tickets

    fun getPurchasedAndSuggestedTickets(cityId: Int?): Observable<Response<List<TicketResponsesPerLang>>> =
        response { service.getPurchasedAndSuggestedTickets(cityId) }

    /**
     * Returns only the body; an error status fails the stream instead of reaching the caller as a
     * value.
     */
    fun getAllTickets(): Observable<List<VariousTicketPerLang>> = body { service.getAllTickets() }

    fun getWejherowoQrCode(): Observable<QrCodeData> = body { service.getWejherowoQrCode() }

    fun checkQrCode(): Observable<QrCodeCheck> = body { service.checkQrCode() }

    /**
     * Same resource as getWejherowoQrCode, with a trailing true segment in the path.
     */
    fun forceGetQrCode(): Observable<QrCodeData> = body { service.forceGetQrCode() }

    /**
     * The id becomes a path segment, URL-encoded by Retrofit.
     */
    fun refreshQrCode(ticketId: String): Observable<RefreshedQrCode> = body { service.refreshQrCode(ticketId) }

    /**
     * The wrapped list is declared nullable, so callers must handle an ApiResponse without
     * tickets.
     */
    fun activateMtOneTimeTicket(activationMtTicket: ActivationMtTicket): Observable<ApiResponse<List<VariousTicket>?>> =
        body { service.activateMtOneTimeTicket(activationMtTicket) }

    fun activateMtPeriodicalTicket(activationMtTicket: ActivationMtTicket): Observable<BaseModel> =
        body { service.activateMtPeriodicalTicket(activationMtTicket) }

    /**
     * Full response, so the caller treats the status code itself; a non-2xx status does not fail
     * this stream.
     */
    fun checkActivation(checkActivationBody: CheckActivationBody): Observable<Response<List<CheckActivationResponse>>> =
        response { service.checkActivation(checkActivationBody) }

    fun checkReturnTicket(ticketId: String): Observable<Response<List<RefundResponsePerLang>>> =
        response { service.checkReturnTicket(ticketId) }

    /**
     * Checking and starting a refund use one path, told apart by method: PUT checks, POST starts.
     */
    fun startReturnTicket(ticketId: String): Observable<Response<List<CompleteRefundResponsePerLang>>> =
        response { service.startReturnTicket(ticketId) }

    fun getBuyAgainUrl(ticketId: String): Observable<Response<TicketBuyAgain>> =
        response { service.getBuyAgainUrl(ticketId) }

    /**
     * Emits one null on success, then completes.
     */
    fun postCheckin(checkInEntry: CheckInEntry): Observable<Void> = body { service.postCheckin(checkInEntry) }

    // cities, stops

    fun getCitiesWithPolygons(): Observable<List<CityPerLang>> = body { service.getCitiesWithPolygons() }

    /**
     * Passes a null hash, which Retrofit leaves out of the query, and returns the body only.
     */
    fun getCityWithFilters(cityId: Int): Observable<List<CityWithFiltersPerLang>> =
        body { service.getCityWithFilters(cityId, null) }

    /**
     * With a hash the full response comes back, so the caller can look at the status code instead
     * of failing on it.
     */
    fun getCityWithFilters(cityId: Int, hash: String?): Observable<Response<List<CityWithFiltersPerLang>>> =
        response { service.getCityWithFilters(cityId, hash) }

    fun fetchStopsList(): Observable<BaseModel> = body { service.fetchStopsList() }

    /**
     * A null version leaves the version query parameter out.
     */
    fun checkStopsListValidity(version: String?): Observable<BaseModel> = body { service.checkStopsListValidity(version) }

    fun checkStopTicketPrice(stopTicketPriceCheckBody: StopTicketPriceCheckBody): Observable<BaseModel> =
        body { service.checkStopTicketPrice(stopTicketPriceCheckBody) }

    // payments

    fun getAccessToken(cityId: Int): Observable<Response<PayuAccessToken>> = response { service.getAccessToken(cityId) }

    /**
     * Per-city methods from the older path, returning the full response; the overload without a
     * city uses a newer path and returns the body only.
     */
    fun getPaymentMethods(cityId: Int): Observable<Response<PosIdAndPayuPaymentMethods>> =
        response { service.getPaymentMethods(cityId) }

    fun getPaymentMethods(): Observable<BaseModel> = body { service.getPaymentMethods() }

    fun getWalletPaymentMethods(): Observable<BaseModel> = body { service.getWalletPaymentMethods() }

    fun addCard(card: PayMethod): Observable<BaseModel> = body { service.addCard(card) }

    /**
     * The flag goes as the isWalletCharge query parameter next to the JSON body.
     */
    fun addNewCard(mobileVersion: P24MobileVersion, isWalletCharge: Boolean): Observable<BaseModel> =
        body { service.addNewCard(mobileVersion, isWalletCharge) }

    fun removeCard(card: RemoveCardBody): Observable<BaseModel> = body { service.removeCard(card) }

    /**
     * Full responses for both payment kinds, so callers read the status of the creation request
     * themselves.
     */
    fun createPayment(purchaseOrder: PurchaseOrder): Observable<Response<BaseModel>> =
        response { service.createPayment(purchaseOrder) }

    fun createWalletPayment(purchaseOrder: PurchaseOrder): Observable<Response<BaseModel>> =
        response { service.createWalletPayment(purchaseOrder) }

    /**
     * Body only, so a non-2xx answer arrives as an HttpException carrying the server's status.
     */
    fun checkOrderPossible(ticketOrder: TicketOrder): Observable<BaseModel> = body { service.checkOrderPossible(ticketOrder) }

    fun checkOrderStatus(statusOrder: StatusOrder): Observable<ApiResponse<StatusOrderResponse>> =
        body { service.checkOrderStatus(statusOrder) }

    /**
     * Wallet info, transactions and top-up status all decode to the loose BaseModel; the top-up
     * status is looked up by purchase order id.
     */
    fun getWalletInfo(): Observable<BaseModel> = body { service.getWalletInfo() }

    fun getUserTransactions(): Observable<BaseModel> = body { service.getUserTransactions() }

    fun getWalletTopUpStatus(purchaseOrderId: String): Observable<BaseModel> =
        body { service.getWalletTopUpStatus(purchaseOrderId) }

    fun checkGZMQrCode(code: QrCodeBody): Observable<GZMVehicleCheckResponse> = body { service.checkGZMQrCode(code) }

    /**
     * Both QR checks send the same body type to different vehicle check paths and decode different
     * answers.
     */
    fun checkLublinQrCode(code: QrCodeBody): Observable<ApiResponse<LublinQrCodeCheckResponse>> =
        body { service.checkLublinQrCode(code) }

    /**
     * The payment status socket's address and access token for this payment's socket token.
     */
    fun negotiateWebsocketData(context: Context, webSocketToken: String): Observable<WebSocketNegotiation> =
        body { service.negotiateWebsocketData(BuildConfig.backendUrl(NEGOTIATE_URL), webSocketToken) }

    // notifications (urls built by the caller from push_base_url)

    fun getNotifications(url: String): Observable<ApiResponse<List<NotificationData>>> = body { service.getNotifications(url) }

    fun getNotificationDetails(url: String): Observable<ApiResponse<NotificationData>> =
        body { service.getNotificationDetails(url) }

    /**
     * body emits exactly one item or an error, so toSingle turns it into that one value or that
     * error.
     */
    fun deleteNotification(url: String): Single<ApiResponse<Void>> = body { service.deleteNotification(url) }.toSingle()

    fun unreadMessages(url: String): Single<ApiResponse<Int>> = body { service.unreadMessages(url) }.toSingle()

    /**
     * A null phone is sent as an empty string in the body.
     */
    fun markNotificationAsRead(url: String, templateId: Int, phone: String?): Single<Void> =
        body { service.markNotificationAsRead(url, ReadNotificationBody(templateId, phone ?: "")) }.toSingle()

    /**
     * Settings are read and written as the same UserSettings shape, with GET and PUT on one path.
     */
    fun getUserSettings(): Single<UserSettings> = body { service.getUserSettings() }.toSingle()

    fun updateUserSettings(settings: UserSettings): Single<Void> = body { service.updateUserSettings(settings) }.toSingle()

    /**
     * Posts to the address given; the overload below builds it from remote config.
     */
    fun registerToTagsWithToken(url: String, tagsWithToken: TagsWithToken): Observable<Void> =
        body { service.registerToTagsWithToken(url, tagsWithToken) }

    // user

    fun sendSms(smsBody: SmsBody): Observable<SendSmsResult> = body { service.sendSms(smsBody) }

    /**
     * sendSms and registerDevice return the body only, so an error status reaches the subscriber
     * as an HttpException with its code.
     */
    fun registerDevice(registerParams: RegisterParams): Observable<VerificationResult> =
        body { service.registerDevice(registerParams) }

    /**
     * An authenticated request whose answer is dropped: the interceptors look at its status and
     * at the timestamp the server judged.
     */
    fun pingUser(): Observable<Void?> = body { service.getUserSettings() }.map { null }

    fun postMissingCity(missingCityRequest: MissingCityRequest): Observable<Void> =
        body { service.postMissingCity(missingCityRequest) }

    fun reportError(title: String, message: String, photo: MultipartBody.Part?): Observable<Void> =
        body {
            // Title and message become plain text form parts with the FORM media type; a null
            // photo is left out of the multipart body.
            service.reportError(
                title.toRequestBody(MultipartBody.FORM),
                message.toRequestBody(MultipartBody.FORM),
                photo
            )
        }

    /**
     * The three tutorial calls share one resource: GET on its check path, GET for the tutorial
     * itself, PUT to mark it read.
     */
    fun checkTutorialRequired(): Observable<TutorialRequired> = body { service.checkTutorialRequired() }

    fun getTutorial(): Observable<Tutorial> = body { service.getTutorial() }

    /**
     * Observable<Void>: completes after one null item when the PUT succeeds.
     */
    fun markTutorialAsRead(): Observable<Void> = body { service.markTutorialAsRead() }

    /** To the push server named by push_base_url. */
    fun registerToTagsWithToken(tagsWithToken: TagsWithToken): Observable<Void> =
        registerToTagsWithToken(
            FirebaseRemoteConfig.getInstance().getString("push_base_url") + POST_TOPICS_URL,
            tagsWithToken
        )

    // take and drive

    fun getTakeAndDriveCities(): Observable<List<TakeAndDriveCity>> =
        body { service.getTakeAndDriveCities(takeAndDrive("public_transport/v1/cities")) }

    /**
     * Without a hash; getStopsWithHash calls the same endpoint with one.
     */
    fun getStops(takeAndDriveCity: String): Observable<Stops> =
        body { service.getStops(takeAndDrive("public_transport/v1/cities/$takeAndDriveCity/stops"), null) }

    fun getStopsWithHash(takeAndDriveCity: String, hash: String): Observable<Stops> =
        body { service.getStops(takeAndDrive("public_transport/v1/cities/$takeAndDriveCity/stops"), hash) }

    /**
     * City and stop ids are placed into the path text as given.
     */
    fun getStopDepartures(takeAndDriveCity: String, stopId: String): Observable<List<StopDepartures>> =
        body { service.getStopDepartures(takeAndDrive("public_transport/v1/cities/$takeAndDriveCity/stops/$stopId/departures")) }
}

/**
 * The older version's endpoints (paths as the program's services name them where both have one).
 */
private interface LegacyApiService {
    /**
     * A null cityId leaves the query parameter out.
     */
    @GET("3.5/tickets")
    fun getPurchasedAndSuggestedTickets(@Query("cityId") cityId: Int?): Call<List<TicketResponsesPerLang>>

    @GET("3.5/tickets/all")
    fun getAllTickets(): Call<List<VariousTicketPerLang>>

    @GET("3.4/wejherowo/code")
    fun getWejherowoQrCode(): Call<QrCodeData>

    @GET("3.4/wejherowo/check")
    fun checkQrCode(): Call<QrCodeCheck>

    @GET("3.4/wejherowo/code/true")
    fun forceGetQrCode(): Call<QrCodeData>

    /**
     * Path values fill the ticketId placeholder, encoded by Retrofit.
     */
    @GET("3.5/tickets/{ticketId}/qr-code-refresh")
    fun refreshQrCode(@Path("ticketId") ticketId: String): Call<RefreshedQrCode>

    @POST("3.5/active/onetime")
    fun activateMtOneTimeTicket(@Body activationMtTicket: ActivationMtTicket): Call<ApiResponse<List<VariousTicket>?>>

    @POST("3.5/active/periodical")
    fun activateMtPeriodicalTicket(@Body activationMtTicket: ActivationMtTicket): Call<BaseModel>

    @POST("3.4/ticket/activation/check")
    fun checkActivation(@Body checkActivationBody: CheckActivationBody): Call<List<CheckActivationResponse>>

    @PUT("3.0/refunds/{ticketId}")
    fun checkReturnTicket(@Path("ticketId") ticketId: String): Call<List<RefundResponsePerLang>>

    @POST("3.0/refunds/{ticketId}")
    fun startReturnTicket(@Path("ticketId") ticketId: String): Call<List<CompleteRefundResponsePerLang>>

    @GET("3.0/tickets/{ticketId}/buy-again")
    fun getBuyAgainUrl(@Path("ticketId") ticketId: String): Call<TicketBuyAgain>

    @POST("3.0/checkin")
    fun postCheckin(@Body checkInEntry: CheckInEntry): Call<Void>

    @GET("3.0/cities")
    fun getCitiesWithPolygons(): Call<List<CityPerLang>>

    /**
     * One endpoint serves both getCityWithFilters overloads; only the hash differs.
     */
    @GET("3.5/cities/{cityId}/filters")
    fun getCityWithFilters(@Path("cityId") cityId: Int, @Query("hash") hash: String?): Call<List<CityWithFiltersPerLang>>

    @GET("3.5/stoplist")
    fun fetchStopsList(): Call<BaseModel>

    @GET("3.5/stoplist/check")
    fun checkStopsListValidity(@Query("version") version: String?): Call<BaseModel>

    @POST("3.5/stoplist/ticket-types")
    fun checkStopTicketPrice(@Body stopTicketPriceCheckBody: StopTicketPriceCheckBody): Call<BaseModel>

    /**
     * Versioned paths: the city-based token and methods requests use 3.0, the city-free methods
     * request 3.5 and the wallet one 3.6.
     */
    @GET("3.0/payment/token/{cityId}")
    fun getAccessToken(@Path("cityId") cityId: Int): Call<PayuAccessToken>

    @GET("3.0/payment/methods/{cityId}")
    fun getPaymentMethods(@Path("cityId") cityId: Int): Call<PosIdAndPayuPaymentMethods>

    @GET("3.5/payment/methods")
    fun getPaymentMethods(): Call<BaseModel>

    @GET("3.6/payment/methods/wallet")
    fun getWalletPaymentMethods(): Call<BaseModel>

    /**
     * Two card-adding endpoints: 3.0 takes a PayMethod, 3.5 a P24MobileVersion plus the wallet
     * flag.
     */
    @POST("3.0/payment/card")
    fun addCard(@Body card: PayMethod): Call<BaseModel>

    /**
     * Mixes a JSON body with a query flag on one POST.
     */
    @POST("3.5/payment/card")
    fun addNewCard(@Body mobileVersion: P24MobileVersion, @Query("isWalletCharge") isWalletCharge: Boolean): Call<BaseModel>

    @PUT("3.5/payment/card/remove")
    fun removeCard(@Body card: RemoveCardBody): Call<BaseModel>

    /**
     * Ticket and wallet payments share one body type and differ only in path.
     */
    @POST("3.5/payment/create")
    fun createPayment(@Body purchaseOrder: PurchaseOrder): Call<BaseModel>

    @POST("3.5/payment/create/wallet")
    fun createWalletPayment(@Body purchaseOrder: PurchaseOrder): Call<BaseModel>

    @POST("3.0/order/check")
    fun checkOrderPossible(@Body ticketOrder: TicketOrder): Call<BaseModel>

    @POST("3.5/payment/status")
    fun checkOrderStatus(@Body statusOrder: StatusOrder): Call<ApiResponse<StatusOrderResponse>>

    /**
     * Wallet paths under user: the wallet itself, the transactions, and a purchase order's top-up
     * status by id.
     */
    @GET("3.0/user/wallet")
    fun getWalletInfo(): Call<BaseModel>

    @GET("3.0/user/transaction")
    fun getUserTransactions(): Call<BaseModel>

    @GET("3.0/user/wallet/{purchaseOrderId}")
    fun getWalletTopUpStatus(@Path("purchaseOrderId") purchaseOrderId: String): Call<BaseModel>

    @POST("3.0/vehicle/check")
    fun checkGZMQrCode(@Body qrCode: QrCodeBody): Call<GZMVehicleCheckResponse>

    @POST("3.0/lublin/vehicle/check")
    fun checkLublinQrCode(@Body qrCode: QrCodeBody): Call<ApiResponse<LublinQrCodeCheckResponse>>

    @GET
    fun negotiateWebsocketData(@Url url: String, @Header("x-token") xToken: String): Call<WebSocketNegotiation>

    @GET
    fun getNotifications(@Url url: String): Call<ApiResponse<List<NotificationData>>>

    @GET
    fun getNotificationDetails(@Url url: String): Call<ApiResponse<NotificationData>>

    /**
     * DELETE with no body, at the address the caller builds.
     */
    @DELETE
    fun deleteNotification(@Url url: String): Call<ApiResponse<Void>>

    @GET
    fun unreadMessages(@Url url: String): Call<ApiResponse<Int>>

    @POST
    fun markNotificationAsRead(@Url url: String, @Body body: ReadNotificationBody): Call<Void>

    /**
     * Also used by pingUser, which drops the decoded settings.
     */
    @GET("3.0/user/settings")
    fun getUserSettings(): Call<UserSettings>

    @PUT("3.0/user/settings")
    fun updateUserSettings(@Body settings: UserSettings): Call<Void>

    @POST
    fun registerToTagsWithToken(@Url url: String, @Body tagsWithToken: TagsWithToken): Call<Void>

    @POST("3.0/users/authorization/init")
    fun sendSms(@Body smsBody: SmsBody): Call<SendSmsResult>

    @POST("3.0/user/device/register")
    fun registerDevice(@Body registerParams: RegisterParams): Call<VerificationResult>

    @PUT("3.0/city/missing")
    fun postMissingCity(@Body missingCityRequest: MissingCityRequest): Call<Void>

    @Multipart
    @POST("3.0/application/error-notification")
    fun reportError(
        @Part("Title") title: RequestBody,
        @Part("Message") message: RequestBody,
        @Part photo: MultipartBody.Part?
    ): Call<Void>

    @GET("3.0/tutorials/check")
    fun checkTutorialRequired(): Call<TutorialRequired>

    @GET("3.0/tutorials")
    fun getTutorial(): Call<Tutorial>

    /**
     * PUT with no body.
     */
    @PUT("3.0/tutorials")
    fun markTutorialAsRead(): Call<Void>

    @GET
    fun getTakeAndDriveCities(@Url url: String): Call<List<TakeAndDriveCity>>

    /**
     * The hash is optional: null drops it from the query.
     */
    @GET
    fun getStops(@Url url: String, @Query("hash") hash: String?): Call<Stops>

    /**
     * Departures for one stop, at the full address built by the connector.
     */
    @GET
    fun getStopDepartures(@Url url: String): Call<List<StopDepartures>>
}
