/*
 * Lays out one ticket row in a widget: a round ticket icon, a column with a label over a date or
 * end-of-trip text, then a QR code icon. The future-ticket flag drives both the label and which
 * date is shown, so the two always match.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWithTime

/**
 * Returns a RowScope lambda so the caller supplies the Row; that receiver is what lets the text
 * column use defaultWeight and take the width left after the 44 dp icon, the 12 dp and 8 dp
 * spacers and the QR icon.
 */
internal fun TicketContentRow(
    isFutureTicket: Boolean,
    context: Context,
    ticket: VariousTicketEntity
): @Composable RowScope.() -> Unit = {
    // Ticket icon
    Box(
        modifier = GlanceModifier
            .size(44.dp)
            .cornerRadius(22.dp)
            .background(WidgetColors.surfaceSecondary),
        contentAlignment = Alignment.Center
    ) {
        // A null content description marks this icon as decorative, so accessibility services skip
        // it.
        Image(
            provider = ImageProvider(R.drawable.ic_ticket),
            contentDescription = null,
            colorFilter = ColorFilter.tint(WidgetColors.textTertiary)
        )
    }

    Spacer(modifier = GlanceModifier.width(12.dp))

    Column(modifier = GlanceModifier.defaultWeight()) {
        Text(
            text = if (isFutureTicket) context.getString(R.string.ticketDetailRow_validFrom) else context.getString(R.string.ticketDetailRow_validTo),
            style = TextStyle(
                color = WidgetColors.textTertiary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(modifier = GlanceModifier.height(2.dp))
        // A one-line one-time ticket shows the end-of-trip text; otherwise a future ticket shows
        // validFrom and any other ticket shows validTill. A null oneTimeTicket fails the == true
        // check and falls through to the date branch, and a null date renders as ---.
        Text(
            text = if (ticket.oneTimeTicket?.isOneLineTicket == true)
                context.getString(R.string.ticketDetailRow_validToEndOfTrip)
            else (if (isFutureTicket) ticket.validFrom else ticket.validTill)?.toFormattedDateWithTime()
                ?: "---",
            style = TextStyle(
                color = WidgetColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

    Spacer(modifier = GlanceModifier.width(8.dp))

    QrCodeIcon(isFutureTicket)
}
