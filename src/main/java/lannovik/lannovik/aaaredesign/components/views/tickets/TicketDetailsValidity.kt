/*
 * Draws a ticket's validity period inside a rounded card. The Column supplies the card's shape,
 * colour and padding and hands the from/till texts and the optional ticket entity to
 * TicketValidityView, which renders the content.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketValidityView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun TicketDetailsValidity(
    ticket: VariousTicketEntity? = null,
    textFrom: String?,
    textTo: String?,
    modifier: Modifier = Modifier,
    background: Color?,
) {
    // The background is applied before the padding, so the rounded 16dp fill also covers the
    // padded area; a null background falls back to the theme's card colour.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .background(background ?: LannovikTheme.colors.bgCard,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 16.dp, horizontal = 24.dp)
    ) {
        // Null from/till texts are passed on as empty strings, while a null ticket is passed
        // through unchanged.
        TicketValidityView(
            modifier = Modifier.fillMaxWidth(),
            validFrom = (textFrom ?: ""), validTill = (textTo ?: ""),
            entity = ticket,
        )
    }
}
