/*
 * Renders one trip time figure as a centred column: the icon on top, the duration in bold heading
 * text, then a dimmer label below. The Int duration is turned into display text by formatDuration.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.aaaredesign.ui.text

@Composable
fun TimeDetailItem(label: String, duration: Int, icon: ImageVector) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon; the label text
        // below carries its meaning.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = LannovikTheme.colors.fgDefault,
        )
        Text(
            text = formatDuration(duration),
            color = LannovikTheme.colors.fgDefault,
            fontWeight = FontWeight.Bold,
            style = heading4
        )
        // The fgDefault70 colour sets the label apart from the duration above it.
        Text(
            text = label,
            color = LannovikTheme.colors.fgDefault70,
            style = text
        )
    }
}
