package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import lannovik.lannovik.aaaredesign.components.userDetails.invoice.GetInvoiceView
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity

/**
 * Lazy-list item that draws the invoice section of the purchase screen from the current purchase
 * state.
 */
class InvoiceSectionItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>,
    private val passengerRefreshTrigger: MutableState<Int>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed flags equal 16 under mask 17 and the composer allows
        // skipping; otherwise the whole item is recomposed.
        if ((changed and 17 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace calls run only while tracing is active, and every start is paired with the end
            // at the bottom.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1904582865,
                    changed,
                    -1,
                    "lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TicketPurchaseScreen.kt:755)"
                )
            }
            // Callbacks are remembered and only recreated when the view model instance changes
            composer.startReplaceGroup(1915200660)
            val selectPassengerChanged = composer.changedInstance(ticketPurchaseViewModel)
            // Each replace group holds exactly one remembered slot. The group keys and their order
            // must stay as they are, or the casts below would read the wrong callback.
            var selectPassengerCallback = composer.rememberedValue()
            if (selectPassengerChanged || selectPassengerCallback === Composer.Empty) {
                selectPassengerCallback = InvoiceSectionModelCallback(model = ticketPurchaseViewModel)
                composer.updateRememberedValue(selectPassengerCallback)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1915225811)
            val deletePassengerChanged = composer.changedInstance(ticketPurchaseViewModel)
            var deletePassengerCallback = composer.rememberedValue()
            if (deletePassengerChanged || deletePassengerCallback === Composer.Empty) {
                // Unlike the select-passenger callback, this one also carries
                // passengerRefreshTrigger.
                deletePassengerCallback = InvoiceSectionRefreshCallback(
                    model = ticketPurchaseViewModel,
                    passengerRefreshTrigger = passengerRefreshTrigger
                )
                composer.updateRememberedValue(deletePassengerCallback)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1915247919)
            val selectCompanyChanged = composer.changedInstance(ticketPurchaseViewModel)
            var selectCompanyCallback = composer.rememberedValue()
            if (selectCompanyChanged || selectCompanyCallback === Composer.Empty) {
                selectCompanyCallback = InvoiceSectionCompanyCallback(model = ticketPurchaseViewModel, passengerRefreshTrigger = passengerRefreshTrigger)
                composer.updateRememberedValue(selectCompanyCallback)
            }
            composer.endReplaceGroup()
            // Reading ticketPurchaseState.value and passengerRefreshTrigger.value here subscribes
            // this item, so a change to either recomposes it. The city flag is true only when the
            // ticket's cityId maps to AppCity.GRUDZIADZ.
            GetInvoiceView(
                isUserWantInvoice = ticketPurchaseState.value.isUserWantInvoice,
                isCityGrudziadz = enumCityIdToAppCity(ticketPurchaseState
                    .value.ticketEntity?.cityId) == AppCity.GRUDZIADZ,
                passengerRefreshTrigger = passengerRefreshTrigger.value,
                invoicePassenger = ticketPurchaseState
                    .value.ticketOwnerInvoicePassenger,
                onSelectPassengerAction = selectPassengerCallback as InvoiceSectionModelCallback,
                onDeletePassengerAction = deletePassengerCallback as InvoiceSectionRefreshCallback,
                invoiceCompany = ticketPurchaseState
                    .value.ticketOwnerInvoiceCompany,
                onSelectCompanyAction = selectCompanyCallback as InvoiceSectionCompanyCallback,
                modifier = null,
                composer = composer,
                changed = (0),
                seventhBit = (256)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
