/*
 * Shows a ticket count as text followed by a ticket icon in one row, both tinted with the same
 * color, which defaults to the theme's bgAccent.
 */
package lannovik.lannovik.aaaredesign.components.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun TicketCountIconView(
    ticketCount: String,
    color: Color = LannovikTheme.colors.bgAccent,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = ticketCount, color = color, style = bodyMedium,
        )
        Icon(
            painterResource(R.drawable.ticket_icon), contentDescription = null, tint = color
        )
    }
}
