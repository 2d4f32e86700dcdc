package lannovik.lannovik.aaaredesign.screens.purchase

/**
 * Same as [UpdateStartDateHandler] except the selected date is passed with the flag set.
 */
internal class UpdateStartDateFlaggedHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel
) : (String) -> Unit {

    /**
     * selectedDate is forwarded as given. No parsing or validation happens here.
     */
    override fun invoke(selectedDate: String) {
        ticketPurchaseViewModel.updateSelectedStartDate(
            selectedDate,
            true,
        )
    }
}
