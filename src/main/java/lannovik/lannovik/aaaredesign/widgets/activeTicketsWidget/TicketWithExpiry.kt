package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * File-private pairing of a ticket with its expiry time.
 */
private data class TicketWithExpiry(
    val ticket: VariousTicketEntity,
    val expiryTime: DateTime
)
