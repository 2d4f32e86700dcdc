/*
 * Rebuilds the widget's render state from stored Glance preferences. Ticket JSON is deserialized
 * through ActiveTicketsWidget and filtered to tickets that are still valid or not valid yet. The
 * result is combined with the stored update time and loading flag.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import androidx.datastore.preferences.core.Preferences
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.timeUtils.isTicketNotValidYet
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

internal data class WidgetState(
    val allTickets: List<VariousTicketEntity>,
    val validTickets: List<VariousTicketEntity>,
    val lastUpdate: Long,
    val isLoading: Boolean
) {
    companion object {
        /**
         * A ticket with neither validTill nor validFrom is never kept, because each null-safe
         * check must equal true. The filter keeps the original order of allTickets.
         */
        fun fromPreferences(prefs: Preferences): WidgetState {
            val ticketsJson = prefs[ActiveTicketsWidget.KEY_TICKETS_JSON]
            val allTickets = ActiveTicketsWidget.deserializeTickets(ticketsJson)

            // Bilety jeszcze ważne albo takie, których ważność dopiero się zacznie
            val validTickets = allTickets.filter { ticket ->
                ticket.validTill?.let { isValidDate(it) } == true ||
                        ticket.validFrom?.let { isTicketNotValidYet(it) } == true
            }

            // Missing preferences fall back to lastUpdate 0 and isLoading false.
            return WidgetState(
                allTickets = allTickets,
                validTickets = validTickets,
                lastUpdate = prefs[ActiveTicketsWidget.KEY_LAST_UPDATE] ?: 0L,
                isLoading = prefs[ActiveTicketsWidget.KEY_IS_LOADING] ?: false
            )
        }
    }
}
