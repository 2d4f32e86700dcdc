/*
 * Draws the icon vector held by a SavedPlaceIcon value at 18 dp, tinted with the theme's default
 * foreground colour.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import lannovik.lannovik.aaaredesign.constants.enums.SavedPlaceIcon
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
internal fun SavedPlaceIconContent(
    resolvedIcon: SavedPlaceIcon,
) {
        // A null contentDescription marks the icon as decorative, so any accessible text has to
        // come from the content around it.
        Icon(
            imageVector = resolvedIcon.icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = LannovikTheme.colors.fgDefault,
        )
}
