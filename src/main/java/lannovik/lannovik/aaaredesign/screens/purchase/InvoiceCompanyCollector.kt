/*
 * Stores a saved invoice company for a repeated purchase and switches the screen to company
 * invoicing.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

/** Inner collector class for getSelectedInvoiceDataBuyAgain(). */
internal class InvoiceCompanyCollector(
    private val vm: TicketPurchaseViewModel,
) : FlowCollector<Resource<InvoiceCompanyEntity?>> {
    override suspend fun emit(result: Resource<InvoiceCompanyEntity?>) {
        when (result) {
            is Resource.Success -> {
                // On success, the company and the invoice flag are set on the view model first,
                // then copied into the UI state. Loading and error results change nothing.
                vm.ticketOwnerInvoiceCompany = result.data
                vm.isUserWantToInvoice = true
                vm._uiState.update {
                    // The passenger is cleared so the state holds only one invoice target: the
                    // company.
                    it.copy(
                        ticketOwnerInvoicePassenger = null,
                        ticketOwnerInvoiceCompany = vm.ticketOwnerInvoiceCompany,
                        isUserWantInvoice = vm.isUserWantToInvoice
                    )
                }
            }

            else -> Unit
        }
    }
}
