/*
 * Assembles a ticket card row from left to right: a perforation strip, the ticket content, then
 * another perforation strip.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import androidx.compose.runtime.Composable
import androidx.glance.layout.RowScope
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

/**
 * Only the left strip follows isFutureTicket; the right strip is always drawn with false.
 */
internal fun TicketCardRowLambda(
    isFutureTicket: Boolean,
    ticket: VariousTicketEntity
): @Composable RowScope.() -> Unit = {
    TicketPerforationColumn(isFutureTicket)

    TicketContent(
        ticket = ticket,
        isFutureTicket = isFutureTicket
    )

    TicketPerforationColumn(false)
}
