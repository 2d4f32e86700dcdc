/*
 * Builds the payment method selector item from the current purchase state, working out the total
 * price for the chosen ticket count and passing a remembered PaymentMethodSelectedCallback for
 * selections. Nothing is drawn unless the state holds a ticket entity with a ticket type.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorView

class PaymentMethodSelectorItem(private val refreshPaymentMethod: MutableIntState, private val ticketPurchaseState: State<TicketPurchaseState>, private val ticketPurchaseViewModel: TicketPurchaseViewModel, private val ticketsStack: MutableIntState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Keyed by the refresh counter so the selector is recreated whenever it changes.
        key(refreshPaymentMethod.intValue) {
            val ticketType = ticketPurchaseState.value.ticketEntity?.ticketType
            if (ticketType != null) {
                val state = ticketPurchaseState
                val model = ticketPurchaseViewModel
                val stack = ticketsStack
                // The ticket's city id is passed only when shouldChangeCity is true. If it is
                // false, or there is no entity, the selector gets null.
                val cityId = if (state.value.ticketEntity?.shouldChangeCity == true) {
                    state.value.ticketEntity?.cityId
                } else null
                val userSelectedPaymentMethod = state.value.userSelectedPaymentMethod
                // Per-ticket price times the stack count. For example, 2.5 with three tickets
                // gives 7.5. A missing entity or price counts as 0.0, so the total is 0.0.
                val ticketPrice = (state.value.ticketEntity?.price ?: 0.0) * stack.intValue
                // Because this sits inside key, a new refresh counter value drops the remembered
                // callback and builds a fresh one, even if state and model are unchanged.
                val paymentCallback = remember(state, model) {
                    PaymentMethodSelectedCallback(
                        ticketPurchaseState = state,
                        ticketPurchaseViewModel = model
                    )
                }
                PaymentMethodSelectorView(
                    paymentForTicketType = ticketType,
                    customCityId = cityId,
                    currentUserSelectedMethod = userSelectedPaymentMethod,
                    ticketPrice = ticketPrice,
                    onPaymentSelected = paymentCallback,
                    viewModelKey = "purchase"
                )
            }
        }
    }
}
