/*
 * Shows the promotion declaration switch with its checked flag taken from the purchase state. Each
 * toggle goes to the view model through a remembered PromoDeclarationChangedCallback.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.components.userDetails.promotionDeclarationSwitcher.PromotionDeclarationSwitcher

class PromoDeclarationItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading the state value here makes the item recompose when the state changes, so the
        // switch shows the latest isUserDeclaredActiveCard.
        val isUserDeclaredActiveCard = ticketPurchaseState.value.isUserDeclaredActiveCard
        // The callback is remembered and only recreated when the view model instance changes.
        val switchCallback = remember(ticketPurchaseViewModel) {
            PromoDeclarationChangedCallback(ticketPurchaseViewModel = ticketPurchaseViewModel)
        }
        PromotionDeclarationSwitcher(
            checked = isUserDeclaredActiveCard,
            isUserDeclarationChanged = switchCallback
        )
    }
}
