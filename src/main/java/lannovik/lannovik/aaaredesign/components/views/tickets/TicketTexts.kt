/*
 * Lays out a ticket's name, optional discount line and optional description in a padded,
 * left-aligned column spaced 8dp apart. The displayed strings arrive ready-made. The two nullable
 * entities, a TicketTypeEntity and a TicketForActivationEntity, are consulted only to choose the
 * discount colour, so the same view serves either kind of ticket.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading3
import lannovik.lannovik.aaaredesign.utils.discountColor

/**
 * Every field is nullable; when all of them are null, the column still draws the name Text,
 * holding no characters.
 */
internal class TicketTexts(
    private val ticketDisplayName: String?,
    private val ticketDisplayDiscount: String?,
    private val ticket: TicketTypeEntity?,
    private val ticketForActivation: TicketForActivationEntity?,
    private val ticketDisplayDescription: String?,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = ticketDisplayName.orEmpty(),
                color = LannovikTheme.colors.fgDefault,
                style = heading3
            )
            // isNullOrEmpty hides the discount row for both null and zero-length text. Because the
            // field is a stable private val, the check smart-casts ticketDisplayDiscount to a
            // non-null String for the Text below.
            if (!ticketDisplayDiscount.isNullOrEmpty()) {
                // The colour is chosen in order: first the ticket type's discount display, then
                // the activation ticket's, then fgSecondary. For example, with ticket null and
                // ticketForActivation carrying a display, that display's discountColor() is used.
                val discountColor =
                    ticket?.discount?.display?.let { it.discountColor() }
                        ?: ticketForActivation?.discount?.display?.let { it.discountColor() }
                        ?: LannovikTheme.colors.fgSecondary
                Text(
                    text = ticketDisplayDiscount,
                    color = discountColor,
                    style = body
                )
            }
            // The description is justified and is likewise skipped when it is null or empty.
            if (!ticketDisplayDescription.isNullOrEmpty()) {
                Text(
                    text = ticketDisplayDescription,
                    color = LannovikTheme.colors.fgSecondary,
                    textAlign = TextAlign.Justify,
                    style = body
                )
            }
        }
    }
}
