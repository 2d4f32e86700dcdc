/*
 * Fetches one ticket through the service's tickets DAO, using an id fixed when the loader is
 * built.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Ładuje następny bilet z bazy danych.
 */
class NextTicketLoader(
    private val service: TicketLiveUpdateService,
    private val nextId: String
) {
    /**
     * Callers run it as loader(); the result is nullable, and the DAO query runs inside this
     * suspend call.
     */
    suspend operator fun invoke(): VariousTicketEntity? {
        return service.ticketsDao.getVariousTicketByIdSimple(nextId)
    }
}
