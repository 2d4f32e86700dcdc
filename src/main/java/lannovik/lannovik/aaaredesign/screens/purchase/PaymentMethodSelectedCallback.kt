/*
 * Forwards a picked payment method to the view model. The check reads the State when the user
 * selects, not when the callback was built.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem

class PaymentMethodSelectedCallback(
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel
) : Function1<PayMethodItem?, Unit> {
    override fun invoke(item: PayMethodItem?) {
        if (!ticketPurchaseState.value.nonIsEnoughFoundsInWallet) {
            // A null item leads to no call.
            item?.let { ticketPurchaseViewModel.updatePaymentMethod(it) }
        }
    }
}
