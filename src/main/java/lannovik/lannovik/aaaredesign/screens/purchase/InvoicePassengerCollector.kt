/*
 * Stores a saved invoice passenger for a repeated purchase and switches the screen to passenger
 * invoicing.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity

/** Inner collector class for getSelectedInvoiceDataBuyAgain(). */
internal class InvoicePassengerCollector(
    private val vm: TicketPurchaseViewModel,
) : FlowCollector<Resource<UserProfileEntity?>> {
    override suspend fun emit(result: Resource<UserProfileEntity?>) {
        when (result) {
            is Resource.Success -> {
                // A null profile in a Success is still stored, and invoicing is still turned on.
                vm.ticketOwnerInvoicePassenger = result.data
                vm.isUserWantToInvoice = true
                vm._uiState.update {
                    // The company is cleared, so the passenger becomes the only invoice target.
                    // InvoiceCompanyCollector does the reverse.
                    it.copy(
                        ticketOwnerInvoicePassenger = vm.ticketOwnerInvoicePassenger,
                        ticketOwnerInvoiceCompany = null,
                        isUserWantInvoice = vm.isUserWantToInvoice
                    )
                }
            }

            else -> Unit
        }
    }
}
