/*
 * Lays out a placeholder column centred across the full width, with 24 dp padding on every side
 * and 8 dp between items. The icon and the subtitle share the muted fgDefault50 colour, while the
 * title uses the default foreground so it stands out.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components.ticketsSheetTab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium

/** A ticket tab with nothing to list: an icon, a title and an optional subtitle. */
@Composable
fun EmptyStateView(
    icon: ImageVector,
    title: String,
    subtitle: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so screen readers skip the icon and the title carries the
        // meaning.
        Icon(imageVector = icon, contentDescription = null, tint = LannovikTheme.colors.fgDefault50, modifier = Modifier.size(40.dp))
        Text(text = title, style = bodyMedium, color = LannovikTheme.colors.fgDefault, textAlign = TextAlign.Center)
        // subtitle is non-null, so passing an empty string is the only way to leave it out, and
        // then no 8 dp gap is added below the title.
        if (subtitle.isNotEmpty()) {
            Text(text = subtitle, style = body, color = LannovikTheme.colors.fgDefault50, textAlign = TextAlign.Center)
        }
    }
}
