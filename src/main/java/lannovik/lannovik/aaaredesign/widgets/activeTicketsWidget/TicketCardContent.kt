/*
 * Builds a ticket card's content as a composable lambda: a Row that fills all available space,
 * with children from TicketCardRowLambda given the same future-ticket flag and ticket.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

internal fun TicketCardContent(
    isFutureTicket: Boolean,
    ticket: VariousTicketEntity,
): @Composable () -> Unit = {
    Row(
        modifier = GlanceModifier
            .fillMaxSize(),
        content = TicketCardRowLambda(isFutureTicket = isFutureTicket, ticket = ticket),
    )
}
