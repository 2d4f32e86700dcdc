package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorView

/**
 * Lazy-list item for choosing a payment method; ticketsStack is the ticket count used to scale the
 * price.
 */
class PaymentMethodSelectorItem(private val refreshPaymentMethod: MutableIntState, private val ticketPurchaseState: State<TicketPurchaseState>, private val ticketPurchaseViewModel: TicketPurchaseViewModel, private val ticketsStack: MutableIntState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1694604859,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TicketPurchaseScreen.kt:812)"
                )
            }
            // Keyed by the refresh counter so the selector is recreated whenever it changes
            composer.startMovableGroup(1915343595, refreshPaymentMethod.intValue)
            val ticketType = ticketPurchaseState.value.ticketEntity?.ticketType
            // Without a ticket type the item renders nothing.
            if (ticketType != null) {
                val state = ticketPurchaseState
                val model = ticketPurchaseViewModel
                val stack = ticketsStack
                // A city id is passed only when the ticket is flagged shouldChangeCity; otherwise
                // it is null.
                val cityId = if (state.value.ticketEntity?.shouldChangeCity == true) {
                    state.value.ticketEntity?.cityId
                } else null
                val userSelectedPaymentMethod = state.value.userSelectedPaymentMethod
                // Total for the whole stack, with a missing price counted as 0.0. For example,
                // 3.40 × 2 tickets gives 6.80.
                val ticketPrice = (state.value.ticketEntity?.price ?: 0.0) * stack.intValue
                composer.startReplaceGroup(-1519599248)
                // Recreated when the state holder or the view model changes. The callback itself
                // reads the state value only when invoked.
                val callbackChanged = composer.changed(state) or composer.changedInstance(model)
                var paymentCallback = composer.rememberedValue()
                if (callbackChanged || paymentCallback === Composer.Empty) {
                    paymentCallback = PaymentMethodSelectedCallback(
                        ticketPurchaseState = state,
                        ticketPurchaseViewModel = model
                    )
                    composer.updateRememberedValue(paymentCallback)
                }
                composer.endReplaceGroup()
                PaymentMethodSelectorView(
                    onRegularizationClicked = false,
                    ticketType = ticketType,
                    cityId = cityId,
                    userSelectedPaymentMethod = userSelectedPaymentMethod,
                    ticketPrice = ticketPrice,
                    userChosenPaymentMethod = paymentCallback as PaymentMethodSelectedCallback,
                    modifier = null,
                    placementType = "purchase",
                    mainItemsList = null,
                    composer = composer,
                    changed = (PayMethodItem.`$stable` shl 9) or 0xc00006,
                    seventhBit = (320)
                )
            }
            // Runs on every path, including a null ticket type, so it always matches
            // startMovableGroup.
            composer.endMovableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
