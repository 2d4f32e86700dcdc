/*
 * Shows one line for the main ticketId, then one line per entry of activateWith, giving that
 * entry's uHash. Each line has the label, or a string resource when label is null, then a colon
 * and the id in bold at textMedium size. Every line, including the companion ones, is drawn only
 * when ticketId is not blank.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.textMedium

@Composable
fun TicketUhashRow(
    ticketId: String,
    activateWith: List<VariousTicketEntity>,
    label: String? = null
) {
    // This is one line for the main ticket plus one per companion. An empty list gives 1 line, and
    // two entries give 3 lines with indices 0, 1 and 2.
    val tickets = if (activateWith.isNotEmpty()) (activateWith.size + 1) else 1
    for (i in 0..<tickets) {
        val annotatedText = buildAnnotatedString {
            append("${label ?: stringResource(R.string.ticketDetailRow_ticketId)}: ")
            withStyle(
                SpanStyle(
                    fontSize = textMedium.fontSize,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // Index 0 is ticketId, and index i reads activateWith[i-1]. A null oneTimeTicket
                // or uHash appends an empty id after the label.
                if (i == 0)
                    append(ticketId)
                else
                    append(activateWith[i-1].oneTimeTicket?.uHash ?: "")
            }
        }
        // This test is on ticketId, not on the current line's id. A blank ticketId therefore hides
        // every line, while a companion with an empty uHash still shows its label.
        if (ticketId.isNotBlank()) {
            Text(
                text = annotatedText,
                color = LannovikTheme.colors.fgDefault,
                textAlign = TextAlign.Justify,
                style = textMedium
            )
        }
    }
}
