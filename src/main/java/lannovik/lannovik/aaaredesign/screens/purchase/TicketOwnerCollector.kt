/*
 * Stores the passenger saved as the ticket owner for a repeated purchase and mirrors it into the
 * UI state.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/** Inner collector class for getSelectedTicketOwnerForBuyAgain(). */
internal class TicketOwnerCollector(
    private val vm: TicketPurchaseViewModel,
) : FlowCollector<Resource<UserProfileEntity?>> {
    override suspend fun emit(result: Resource<UserProfileEntity?>) {
        when (result) {
            is Resource.Success -> {
                // A Success carrying null clears the owner. Loading and error results leave it
                // unchanged.
                vm.ticketOwnerPassenger = result.data
                vm._uiState.update { it.copy(ticketOwnerPassenger = vm.ticketOwnerPassenger) }
            }

            else -> Unit
        }
    }
}
