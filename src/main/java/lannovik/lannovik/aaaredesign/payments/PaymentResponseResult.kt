/*
 * Groups the outcomes of a payment check under one sealed type, so a when can handle the wallet,
 * payment-status and bare-status results exhaustively.
 */
package lannovik.lannovik.aaaredesign.payments

import lannovik.lannovik.aaaredesign.constants.enums.PaymentConfirmationStatus
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel

sealed class PaymentResponseResult {
    data class CheckWalletPaymentResponse(val response: BaseResponse<CheckWalletResponseModel>) : PaymentResponseResult()
    data class CheckPaymentResponse(val response: BaseResponse<CheckPaymentStatusResponse>) : PaymentResponseResult()
    /**
     * Carries only a confirmation status, without the BaseResponse wrapper that the other two
     * cases hold.
     */
    data class CheckPaymentStatus(val status: PaymentConfirmationStatus) : PaymentResponseResult()
}
