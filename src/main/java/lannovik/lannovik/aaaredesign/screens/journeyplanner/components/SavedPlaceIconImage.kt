/*
 * Draws a preset saved-place icon at 18 dp, tinted with the default foreground color at 35%
 * opacity, as a decorative image with no content description.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
internal fun SavedPlaceIconImage(
    presetIcon: SavedPlaceIcon,
) {
    // Alpha 0.35 makes the icon read fainter than text drawn in full-opacity fgDefault.
    Icon(
        imageVector = presetIcon.icon,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = LannovikTheme.colors
            .fgDefault
            .copy(alpha = 0.35f),
    )
}
