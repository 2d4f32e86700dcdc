package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * File-private pairing of a ticket with its activation time.
 */
private data class TicketWithActivation(
    val ticket: VariousTicketEntity,
    val activationTime: DateTime
)
