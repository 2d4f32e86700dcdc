/*
 * Immutable snapshot of the selector's state, whose defaults describe an idle screen with no error
 * and an empty method list.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

data class PaymentMethodSelectorState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val arePaymentMethodDownloaded: Boolean = false,
    val paymentMethods: List<PayMethodItem> = emptyList()
)
