/*
 * Draws a rounded back arrow that flips for right-to-left layouts, tinted with the theme's default
 * foreground colour.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun RouteStopsListBackIcon() {
    // Icon takes no onClick, so this only draws; tap handling belongs to the caller.
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = "Wróć",
        tint = LannovikTheme.colors.fgDefault
    )
}
