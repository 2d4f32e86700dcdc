package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Module-internal pairing of a ticket with its activation time.
 */
internal data class TicketWithActivation(
    val ticket: VariousTicketEntity,
    val activationTime: DateTime
)
