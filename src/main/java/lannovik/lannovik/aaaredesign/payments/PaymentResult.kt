/*
 * Models the closed set of payment outcomes: terminal results, a loading marker, and updates
 * carrying status, notification or wallet data. Being sealed, it lets a `when` over it be
 * exhaustive without an else branch.
 */
package lannovik.lannovik.aaaredesign.payments

import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PaymentStatusNotification
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel

sealed class PaymentResult {
    /**
     * Data-free outcomes are singletons, so every use shares one instance.
     */
    object Cancelled : PaymentResult()
    data class UnknownStatus(val message: String) : PaymentResult()
    data class Error(val error: PaymentError) : PaymentResult()
    data class Success(val transactionId: String) : PaymentResult()
    object Loading : PaymentResult()
    data class NotificationUpdate(
        val message: String,
        val notification: PaymentStatusNotification
    ) : PaymentResult()

    /**
     * The check-status response may be null, so a status update can arrive without one.
     */
    data class StatusUpdate(
        val status: PaymentConfirmationStatus,
        val message: String,
        val responseWithTicket: CheckPaymentStatusResponse?
    ) : PaymentResult()

    /**
     * A top-up can succeed without a wallet response attached.
     */
    data class SuccessTopUp(val data: CheckWalletResponseModel?) : PaymentResult()

    data class AddCardResult(val isSuccess: Boolean): PaymentResult()
}
