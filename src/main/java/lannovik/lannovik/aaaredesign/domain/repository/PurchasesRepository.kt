package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.domain.model.body.AddCardBody
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.aaaredesign.domain.model.body.RemoveCardBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.model.payment.QrCodeBody

interface PurchasesRepository {

    /**
     * Both parameters are optional. By default wallet payments are off and no custom city is used.
     */
    suspend fun getPurchasePaymentMethods(
        paymentsForWallet: Boolean = false,
        customCityId: Int? = null
    ): Flow<*>

    suspend fun getWalletInfo(): Flow<*>

    /**
     * customUrl is null when omitted, and the response data itself is nullable.
     */
    suspend fun negotiateWebsocketData(
        authorization: String,
        customUrl: String? = null
    ): Flow<*>

    suspend fun addNewPaymentCard(addCardBody: AddCardBody): Flow<*>

    suspend fun removePaymentCard(removeCardBody: RemoveCardBody): Flow<*>

    suspend fun checkPromotionAvailable(promotionCheckBody: PromotionCheckBody): Flow<*>

    suspend fun checkGZMQrCode(qrCodeBody: QrCodeBody): Flow<*>

    suspend fun checkLublinQrCode(qrCodeBody: QrCodeBody): Flow<*>

    /**
     * When omitted, walletTopUpPayment is false. The response carries a nullable String.
     */
    suspend fun createPayment(
        createPaymentBody: CreatePaymentBody,
        walletTopUpPayment: Boolean = false
    ): Flow<*>

    suspend fun checkOrderStatus(
        checkPaymentStatusBody: CheckPaymentStatusBody
    ): Flow<*>

    /**
     * Takes only the order id, whereas checkOrderStatus needs a full body.
     */
    suspend fun checkWalletTopUpStatus(orderId: String): Flow<*>

    /**
     * The wallet info in the response is nullable.
     */
    suspend fun getConnectedUserWalletInfo(phoneNumber: String): Flow<*>

}
