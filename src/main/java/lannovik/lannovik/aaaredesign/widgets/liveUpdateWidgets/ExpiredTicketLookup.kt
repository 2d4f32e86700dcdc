/*
 * Reads one ticket row by id through the service's tickets DAO and returns the DAO's nullable
 * result unchanged.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

private class ExpiredTicketLookup(
    private val service: TicketLiveUpdateService,
    private val ticketId: String,
) {
    suspend operator fun invoke(): VariousTicketEntity? =
        service.ticketsDao.getVariousTicketByIdSimple(ticketId)
}
