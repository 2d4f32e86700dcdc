package lannovik.lannovik.aaaredesign.payments

import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel

/**
 * Each polled answer goes to the callback with its status: the order status or the wallet top-up.
 */
sealed class PollingCallback {
    data class PaymentCallback(
        val callback: (status: PaymentConfirmationStatus, response: BaseResponse<CheckPaymentStatusResponse>) -> Unit
    ) : PollingCallback()

    data class WalletCallback(
        val callback: (status: PaymentConfirmationStatus, response: BaseResponse<CheckWalletResponseModel>) -> Unit
    ) : PollingCallback()
}
