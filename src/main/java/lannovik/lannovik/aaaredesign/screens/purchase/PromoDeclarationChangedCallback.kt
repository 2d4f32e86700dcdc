/*
 * Passes each switch change of the promo declaration straight to the view model as the new checked
 * value.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

class PromoDeclarationChangedCallback(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        ticketPurchaseViewModel.updateIsUserActivePromoDeclarationChanged(checked)
    }
}
