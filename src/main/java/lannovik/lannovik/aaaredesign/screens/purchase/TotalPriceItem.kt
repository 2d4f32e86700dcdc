package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import lannovik.lannovik.aaaredesign.components.checkout.TotalPriceView

/**
 * Lazy-list item showing the order total; it reads price and ticket count on each composition.
 */
class TotalPriceItem(
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketsStack: MutableIntState
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1814531410,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TicketPurchaseScreen.kt:836)"
                )
            }
            // The unit price is passed with ticketsStack as a separate count, not multiplied as in
            // the selector. A missing price shows as 0.0. Reading both states here recomposes the
            // item when either changes.
            TotalPriceView(
                ticketPrice = ticketPurchaseState.value.ticketEntity?.price ?: 0.0, originalPriceBeforeDiscount = ticketPurchaseState.value.originalPriceBeforeDiscount, ticketsStack = ticketsStack.intValue, isZbiTransportInterested = false, composer = composer, changed = (0), seventhBit = (8)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
