package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import org.joda.time.DateTime
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Module-internal pairing of a ticket with its expiry time.
 */
internal data class TicketWithExpiry(
    val ticket: VariousTicketEntity,
    val expiryTime: DateTime
)
