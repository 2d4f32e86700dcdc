/*
 * Retrofit declarations for payments, stored payment cards, wallets, promotions and vehicle
 * QR-code checks. Creating a payment and polling its status are separate calls: createPayment or
 * createWalletPayment returns a CreatePaymentMobileResponse, and the caller then checks the
 * outcome through checkPaymentStatus or, for wallet top-ups, checkWalletTopUpStatus. Most results
 * are wrapped in BaseResponse; the GZM check and the websocket negotiation are not.
 */
package lannovik.lannovik.aaaredesign.api.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.LublinQrCodeCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PaymentMethodsListResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo
import lannovik.lannovik.aaaredesign.payments.WebSocketNegotiation
import lannovik.lannovik.model.payment.QrCodeBody

interface PaymentService {
    /**
     * cityId defaults to null, and Retrofit omits a null header, so callers that pass no city send
     * the request without a city header.
     */
    @POST("4.0/payment/create")
    @Headers("Auth-Type: Basic")
    suspend fun createPayment(@Body createPaymentBody: CreatePaymentBody, @Header("city")cityId: String? = null) : Response<BaseResponse<CreatePaymentMobileResponse>>

    @POST("4.0/payment-cards")
    suspend fun addNewPaymentCard(@Body addCardBody: AddCardBody) : Response<BaseResponse<CreatePaymentMobileResponse>>

    @Headers("Auth-Type: Basic")
    @POST("3.5/payment/create/wallet")
    suspend fun createWalletPayment(@Body createPaymentBody: CreatePaymentBody) : Response<BaseResponse<CreatePaymentMobileResponse>>

    @PUT("3.5/payment/card/remove")
    suspend fun removeCard(@Body cardInfo: RemoveCardBody) : Response<BaseResponse<Boolean>>

    @GET("4.0/payment/methods")
    @Headers("Auth-Type: Basic")
    suspend fun getPaymentMethods() : Response<BaseResponse<PaymentMethodsListResponse>>

    @GET("4.0/wallets/current")
    suspend fun getWalletInfo(): Response<BaseResponse<UserWalletInfo>>

    /**
     * Overload of the parameterless getPaymentMethods that narrows the methods to one city through
     * an Int path segment.
     */
    @GET("4.0/payment/methods/{cityId}")
    @Headers("Auth-Type: Basic")
    suspend fun getPaymentMethods(@Path("cityId") cityId: Int) : Response<BaseResponse<PaymentMethodsListResponse>>

    @GET("3.6/payment/methods/wallet")
    @Headers("Auth-Type: Basic")
    suspend fun getWalletPaymentMethods() : Response<BaseResponse<PaymentMethodsListResponse>>

    /**
     * purchaseOrderId is placed in the path as a segment, so it should be the id of the top-up
     * whose result is being polled.
     */
    @GET("3.0/user/wallet/{purchaseOrderId}")
    @Headers("Auth-Type: Basic")
    suspend fun checkWalletTopUpStatus(@Path("purchaseOrderId") purchaseOrderId: String) : Response<BaseResponse<CheckWalletResponseModel>>

    @POST("4.0/payment/status")
    @Headers("Auth-Type: Basic")
    suspend fun checkPaymentStatus(@Body checkPaymentStatusBody: CheckPaymentStatusBody) : Response<BaseResponse<CheckPaymentStatusResponse>>


    @POST("4.0/promotions/check")
    suspend fun checkUserPromotions(@Body promotionCheckBody: PromotionCheckBody) : Response<BaseResponse<CheckPromotionResponse>>

    /**
     * The phone number is inserted as a path segment, and Retrofit percent-encodes it there, so a
     * leading plus sign or spaces still reach the server.
     */
    @GET("4.0/users-links/wallet/{phoneNumber}")
    suspend fun getConnectedUserWalletInfo(@Path("phoneNumber") phoneNumber: String) : Response<BaseResponse<UserWalletInfo>>

    /**
     * Takes a full URL and sets the Authorization and x-token headers itself instead of relying on
     * Auth-Type. A 401 on a path containing api/negotiate is exempt from the interceptor's logout.
     */
    @GET
    suspend fun negotiateWebsocketData(
        @Header("x-token") xToken: String,
        @Header("Authorization") accessToken: String,
        @Url url: String,
    ) : Response<WebSocketNegotiation>

    /**
     * Returns GZMVehicleCheckResponse directly, while the Lublin check below wraps its result in
     * BaseResponse, so the two are parsed differently despite taking the same QrCodeBody.
     */
    @POST("3.0/vehicle/check")
    @Headers("Auth-Type: Basic")
    suspend fun checkGZMQrCode(@Body qrCode: QrCodeBody) : Response<GZMVehicleCheckResponse>

    @POST("3.0/lublin/vehicle/check")
    @Headers("Auth-Type: Basic")
    suspend fun checkLublinQrCode(@Body qrCode: QrCodeBody) : Response<BaseResponse<LublinQrCodeCheckResponse>>

}
