package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import lannovik.lannovik.aaaredesign.components.userDetails.promotionDeclarationSwitcher.PromotionDeclarationSwitcher

/**
 * Lazy-list item showing the promotion declaration switch bound to isUserDeclaredActiveCard.
 */
class PromoDeclarationItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed flags equal 16 under mask 17 and the composer allows
        // skipping.
        if ((changed and 17 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1692113906,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TicketPurchaseScreen.kt:801)"
                )
            }
            // Reading the state value here subscribes the item, so the switch redraws whenever the
            // declaration flag changes.
            val isUserDeclaredActiveCard = ticketPurchaseState
                .value.isUserDeclaredActiveCard
            // The callback is remembered and only recreated when the view model instance changes
            composer.startReplaceGroup(1915322740)
            val switchChanged = composer.changedInstance(ticketPurchaseViewModel)
            var switchCallback = composer.rememberedValue()
            // The slot is empty on first composition. After that the same callback instance is
            // reused, which keeps the switch's parameter stable.
            if (switchChanged || switchCallback === Composer.Empty) {
                switchCallback = PromoDeclarationChangedCallback(ticketPurchaseViewModel = ticketPurchaseViewModel)
                composer.updateRememberedValue(switchCallback)
            }
            composer.endReplaceGroup()
            PromotionDeclarationSwitcher(
                isUserActiveChecked = isUserDeclaredActiveCard,
                onSwitchChanged = switchCallback as PromoDeclarationChangedCallback,
                composer = composer,
                changed = (0),
                seventhBit = (0)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
