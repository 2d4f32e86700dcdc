/*
 * Bundles every argument the purchase screen's topBar composable needs into one object, so the top
 * bar can be handed around and called as a single composable.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class TopBarContent(
    private val density: Density,
    private val paddingSet: MutableState<Boolean>,
    private val sheetHeight: MutableState<Dp>,
    private val pageHeight: MutableState<Dp>,
    private val rebuildCount: MutableState<Int>,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val minimumTicketPurchaseCount: Int?,
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketsStack: MutableIntState,
    private val isRemoving: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Forwards all ten fields unchanged. The mutable holders such as sheetHeight, pageHeight
        // and isRemoving are shared, so whatever topBar writes to them is seen by every other
        // reader of the same instances.
        topBar(
            density = density,
            paddingSet = paddingSet,
            sheetHeight = sheetHeight,
            pageHeight = pageHeight,
            rebuildCount = rebuildCount,
            ticketPurchaseState = ticketPurchaseState,
            minimumTicketPurchaseCount = minimumTicketPurchaseCount,
            ticketPurchaseViewModel = ticketPurchaseViewModel,
            ticketsStack = ticketsStack,
            isRemoving = isRemoving
        )
    }
}
