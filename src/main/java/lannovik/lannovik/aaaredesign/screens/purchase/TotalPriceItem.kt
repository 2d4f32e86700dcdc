/*
 * Shows the price summary from the purchase state: the per-ticket price, the price before discount
 * and the ticket count from the shared ticketsStack counter.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.components.checkout.TotalPriceView

class TotalPriceItem(
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val ticketsStack: MutableIntState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // A missing ticket entity or price gives 0.0. The count is passed on its own rather than
        // multiplied into the price.
        TotalPriceView(
            price = ticketPurchaseState.value.ticketEntity?.price ?: 0.0,
            originalPrice = ticketPurchaseState.value.originalPriceBeforeDiscount,
            count = ticketsStack.intValue,
            flag = false
        )
    }
}
