/*
 * Passes the invoice checkbox state straight to the view model, without touching any refresh
 * counter.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

internal class InvoiceToggleHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        ticketPurchaseViewModel.updateIsUserWantToInvoice(isChecked)
    }
}
