/*
 * Wraps the view model's start date update as a function value that passes only the date.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

internal class UpdateStartDateHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel
) : (String) -> Unit {

    override fun invoke(selectedDate: String) {
        ticketPurchaseViewModel.updateSelectedStartDate(selectedDate)
    }
}
