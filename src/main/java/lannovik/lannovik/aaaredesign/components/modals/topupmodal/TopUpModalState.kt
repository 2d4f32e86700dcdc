/*
 * Holds the top-up modal's display values as an immutable data class, and every field defaults to
 * false or null.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

data class TopUpModalState(
    val isAmountRefreshing: Boolean = false,
    val walletAmount: String? = null,
    val error: String? = null,
    val userSelectedPaymentMethod: PayMethodItem? = null,
    val blikCodeRequired: Boolean = false,
)
