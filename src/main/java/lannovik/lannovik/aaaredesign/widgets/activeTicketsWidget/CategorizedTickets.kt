package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Holds tickets categorized by their status for widget display.
 * Active and future tickets are wrapped together with their expiry/activation info.
 */
internal data class CategorizedTickets(
    val activeTickets: List<TicketWithExpiry>,
    val futureTickets: List<TicketWithActivation>,
    val expiredTickets: List<VariousTicketEntity>
) {
    /**
     * Get all valid tickets (active + future) for display
     */
    fun getValidTickets(): List<VariousTicketEntity> {
        // Active tickets come first, then future ones, each in its list order. Expired tickets are
        // left out, and empty lists give an empty result.
        return activeTickets.map { it.ticket } + futureTickets.map { it.ticket }
    }
}
