/*
 * Ticket history screen state, where a fresh instance means still loading, with an empty expired
 * list.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

data class TicketHistoryState(
    val isLoading: Boolean = true,
    val expiredTicketsList: List<VariousTicketEntity> = emptyList(),
)
