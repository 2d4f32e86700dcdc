/*
 * Handles a passenger picked as ticket owner. The profile goes to the view model, then the owner
 * held in the state decides whether the refresh counter is bumped.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

internal class PassengerSelectedHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val passengerRefreshTrigger: MutableState<Int>
) : (UserProfileEntity) -> Unit {

    override fun invoke(passenger: UserProfileEntity) {
        ticketPurchaseViewModel.passengerData(passenger)
        val selectedPassenger = ticketPurchaseState.value.ticketOwnerPassenger
        // Re-selecting the current ticket owner does not trigger a refresh
        if (selectedPassenger == null || passenger.id != selectedPassenger.id) {
            // For example, with owner id 5 and picked id 7, the counter goes from 3 to 4; with no
            // owner yet, it always increments.
            passengerRefreshTrigger.value += 1
        }
    }
}
