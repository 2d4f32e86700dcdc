/*
 * Declares the payment contract: listing payment methods, wallet info and top-up status, adding
 * and removing cards, promotion checks, GZM and Lublin QR code checks, websocket negotiation, and
 * creating and checking payments. Every member is a suspend function that returns a Flow of
 * Resource. Most of them wrap a BaseResponse envelope, so callers collect the flow and then unwrap
 * the envelope. Payment methods, websocket negotiation, promotion checks and GZM checks return
 * their payload without that envelope.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.LublinQrCodeCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo
import lannovik.lannovik.aaaredesign.payments.WebSocketNegotiation
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

interface PurchasesRepository {

    /**
     * With both defaults in place, a bare call passes paymentsForWallet as false and no custom
     * city id.
     */
    suspend fun getPurchasePaymentMethods(
        paymentsForWallet: Boolean = false,
        customCityId: Int? = null
    ): Flow<Resource<List<PayMethodItem>>>

    suspend fun getWalletInfo(): Flow<Resource<BaseResponse<UserWalletInfo>>>

    /**
     * authorization is required, while customUrl defaults to null and can be left out.
     */
    suspend fun negotiateWebsocketData(
        authorization: String,
        customUrl: String? = null
    ): Flow<Resource<WebSocketNegotiation>>

    suspend fun addNewPaymentCard(addCardBody: AddCardBody): Flow<Resource<BaseResponse<CreatePaymentMobileResponse>>>

    suspend fun removePaymentCard(removeCardBody: RemoveCardBody): Flow<Resource<BaseResponse<Boolean>>>

    /**
     * The payload is nullable, so a Resource may hold no CheckPromotionResponse at all.
     */
    suspend fun checkPromotionAvailable(promotionCheckBody: PromotionCheckBody): Flow<Resource<CheckPromotionResponse?>>

    /**
     * The GZM result comes without a BaseResponse wrapper, unlike the Lublin check below, so the
     * two results are unpacked differently.
     */
    suspend fun checkGZMQrCode(qrCodeBody: QrCodeBody): Flow<Resource<GZMVehicleCheckResponse>>

    suspend fun checkLublinQrCode(qrCodeBody: QrCodeBody): Flow<Resource<BaseResponse<LublinQrCodeCheckResponse>>>

    /**
     * walletTopUpPayment defaults to false, so regular payments and wallet top-ups share this
     * call. Both get the same CreatePaymentMobileResponse payload that addNewPaymentCard also
     * returns.
     */
    suspend fun createPayment(
        createPaymentBody: CreatePaymentBody,
        walletTopUpPayment: Boolean = false
    ): Flow<Resource<BaseResponse<CreatePaymentMobileResponse>>>

    suspend fun checkOrderStatus(
        checkPaymentStatusBody: CheckPaymentStatusBody
    ): Flow<Resource<BaseResponse<CheckPaymentStatusResponse>>>

    /**
     * Top-up status is looked up by a plain order id String, while checkOrderStatus takes a body
     * object.
     */
    suspend fun checkWalletTopUpStatus(orderId: String): Flow<Resource<BaseResponse<CheckWalletResponseModel>>>

    /**
     * Looks up wallet info by phone number and returns the same UserWalletInfo type as
     * getWalletInfo.
     */
    suspend fun getConnectedUserWalletInfo(phoneNumber: String): Flow<Resource<BaseResponse<UserWalletInfo>>>

}
