/*
 * Two centred message texts for the ticket-buying first step: one when loading the city's tickets
 * failed, one when the city has none. Both use the same width, padding, style and colour and
 * differ only in the string, so a style change has to be made in both.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4

/** Shown instead of the sections when loading the city's tickets failed. */
@Composable
internal fun BuyTicketErrorSection() {
    // fillMaxWidth lets TextAlign.Center centre the text across the row, and the 24 dp side
    // padding keeps wrapped lines off the edges.
    Text(
        text = stringResource(R.string.refresh_tickets_list_fail),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        style = heading4,
        color = LannovikTheme.colors.fgDefault,
        textAlign = TextAlign.Center
    )
}

/** Shown when the current city has no tickets to buy. */
@Composable
internal fun BuyTicketCitiesEmpty() {
    // Same layout as the error text above; only the string resource differs.
    Text(
        text = stringResource(R.string.no_ticket_in_city),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        style = heading4,
        color = LannovikTheme.colors.fgDefault,
        textAlign = TextAlign.Center
    )
}
