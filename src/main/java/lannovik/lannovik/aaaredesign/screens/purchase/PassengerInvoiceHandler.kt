/*
 * Handles a chosen invoice passenger: the profile goes to the view model first, then the shared
 * refresh counter is incremented so composables reading it recompose.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

internal class PassengerInvoiceHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val passengerRefreshTrigger: MutableState<Int>
) : (UserProfileEntity) -> Unit {

    override fun invoke(passenger: UserProfileEntity) {
        ticketPurchaseViewModel.passengerInvoiceData(passenger)
        passengerRefreshTrigger.value += 1
    }
}
