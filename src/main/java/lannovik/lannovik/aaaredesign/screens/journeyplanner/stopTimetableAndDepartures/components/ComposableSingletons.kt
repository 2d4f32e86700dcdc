/*
 * Holds one shared back-arrow icon lambda for the stop departures top bar. Because it lives in an
 * object, it is created once, and every caller reuses the same lambda instead of building a new
 * one.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

// ikona powrotu używana w pasku StopDeparturesTopBar
internal object StopDeparturesTopBarSingletons {
    /**
     * Draws only the auto-mirrored arrow, which flips in right-to-left layouts, in the theme's
     * default foreground colour. It has no click handling, so the caller must wrap it in something
     * clickable.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "Wstecz",
            tint = LannovikTheme.colors.fgDefault,
            modifier = Modifier,
        )
    }
}
