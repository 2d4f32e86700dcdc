/*
 * Renders the invoice section of the lazy purchase list by feeding the current TicketPurchaseState
 * into GetInvoiceView and wiring its switch, passenger and company events to handler objects built
 * around the shared view model. The caller owns ticketPurchaseState and passengerRefreshTrigger.
 * The same trigger is read here as refreshingTrigger and is also handed to the passenger and
 * company handlers, so the caller, this item and those handlers all share one counter.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.components.userDetails.invoice.GetInvoiceView
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

/**
 * Built once with its dependencies and then called as a composable function object, so invoke must
 * run inside composition.
 */
class InvoiceSectionItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val passengerRefreshTrigger: MutableState<Int>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Callbacks are remembered and only recreated when the view model instance changes.
        val selectPassengerCallback = remember(ticketPurchaseViewModel) {
            // The passenger and company handlers get the same MutableState counter that is passed
            // below as refreshingTrigger.
            PassengerInvoiceHandler(ticketPurchaseViewModel, passengerRefreshTrigger)
        }
        val invoiceToggleCallback = remember(ticketPurchaseViewModel) {
            InvoiceToggleHandler(ticketPurchaseViewModel)
        }
        val selectCompanyCallback = remember(ticketPurchaseViewModel) {
            CompanyInvoiceHandler(ticketPurchaseViewModel, passengerRefreshTrigger)
        }
        // Reading ticketPurchaseState.value and passengerRefreshTrigger.value here subscribes
        // this item, so a change to either recomposes it.
        GetInvoiceView(
            isInitiallyChecked = ticketPurchaseState.value.isUserWantInvoice,
            refreshingTrigger = passengerRefreshTrigger.value,
            selectedPassenger = ticketPurchaseState.value.ticketOwnerInvoicePassenger,
            onSwitchChanged = invoiceToggleCallback,
            onPassengerPicked = selectPassengerCallback,
            selectedCompany = ticketPurchaseState.value.ticketOwnerInvoiceCompany,
            onCompanyPicked = selectCompanyCallback,
        )
    }
}
