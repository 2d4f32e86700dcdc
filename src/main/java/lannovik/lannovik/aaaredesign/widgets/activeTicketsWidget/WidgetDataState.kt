/*
 * Models the widget's data as one of three cases: loading, a successful load with all tickets, the
 * currently valid tickets and the update time, or an error message.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

sealed class WidgetDataState {
    data object Loading : WidgetDataState()
    data class Success(
        val allTickets: List<VariousTicketEntity>,
        val validTickets: List<VariousTicketEntity>,
        val lastUpdate: Long
    ) : WidgetDataState()
    data class Error(val message: String) : WidgetDataState()
}
