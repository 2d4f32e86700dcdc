/*
 * Renders the start-date picker row from the purchase state: the last selected date seeds the
 * picker and the ticket's purchase data drives the calendar. Picked and predefined dates reach the
 * view model through separate handlers, while month changes go to IgnoreIntHandler.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import lannovik.lannovik.aaaredesign.components.checkout.calendars.StartDatePicker

internal class TicketPurchaseStartDateItem(
    private val ticketPurchaseViewModel: TicketPurchaseViewModel,
    private val ticketPurchaseState: State<TicketPurchaseState>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        val lastSelectedDate = ticketPurchaseState.value.lastSelectedDate
        val ticketEntity = ticketPurchaseState.value.ticketEntity
        // Null when no ticket is loaded, so the calendar then gets no data.
        val ticketPurchaseData = ticketEntity?.ticketPurchaseData

        StartDatePicker(
            initData = lastSelectedDate,
            calendarData = ticketPurchaseData,
            onSelectedStartDate = UpdateStartDateHandler(ticketPurchaseViewModel),
            onMonthSelected = IgnoreIntHandler,
            onPredefinedStartData = UpdateStartDateFlaggedHandler(ticketPurchaseViewModel)
        )
    }
}
