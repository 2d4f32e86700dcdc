/*
 * Renders a departure time as one heading-styled text in a bottom-aligned row, coloured from the
 * dimmed and highlighted flags.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading2

@Composable
fun DepartureTimeRow(
    timeText: String,
    dimmed: Boolean,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
) {
    // Dimmed wins over highlighted: with both true the fgDefault70 colour is used, accent appears
    // only when highlighted alone, and with neither flag the plain default colour applies.
    val timeColor =
        when {
            highlighted && !dimmed -> LannovikTheme.colors.fgAccent
            dimmed -> LannovikTheme.colors.fgDefault70
            else -> LannovikTheme.colors.fgDefault
        }
    // The 6 dp spacing applies only between children, so with a single Text it adds no gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = timeText,
            color = timeColor,
            style = heading2,
            textAlign = TextAlign.Start,
        )
    }
}
