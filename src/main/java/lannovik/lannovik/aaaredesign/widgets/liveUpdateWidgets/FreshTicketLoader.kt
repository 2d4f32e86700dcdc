package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Ładuje świeżą wersję aktualnego biletu z bazy.
 *
 * Pobiera aktualną wersję z bazy po id.
 */
class FreshTicketLoader(
    private val service: TicketLiveUpdateService,
    private val ticket: VariousTicketEntity
) {
    suspend operator fun invoke(): VariousTicketEntity? {
        // Looks up only by the stored ticket's id; a null result means nothing came back for it.
        return service.ticketsDao.getVariousTicketByIdSimple(ticket.id)
    }
}
