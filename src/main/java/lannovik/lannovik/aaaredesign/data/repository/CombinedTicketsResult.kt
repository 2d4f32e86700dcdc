/*
 * Bundles VariousTicketEntity and TicketForActivationEntity lists into one value, so both kinds of
 * ticket are returned together; neither list is nullable.
 */
package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

data class CombinedTicketsResult(
    val boughtTickets: List<VariousTicketEntity>,
    val activationTickets: List<TicketForActivationEntity>
)
