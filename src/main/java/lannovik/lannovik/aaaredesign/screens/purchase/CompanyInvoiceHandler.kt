/*
 * Handles a chosen invoice company: the entity goes to the view model first, then the shared
 * refresh counter is incremented so composables reading it recompose.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.MutableState

import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity

internal class CompanyInvoiceHandler(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val passengerRefreshTrigger: MutableState<Int>
) : (InvoiceCompanyEntity) -> Unit {

    override fun invoke(company: InvoiceCompanyEntity) {
        ticketPurchaseViewModel.companyInvoiceData(company)
        passengerRefreshTrigger.value += 1
    }
}
