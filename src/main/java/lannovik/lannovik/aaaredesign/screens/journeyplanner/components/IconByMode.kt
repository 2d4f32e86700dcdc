/*
 * Draws a transport-mode icon by matching a mode string against TripMode values, using bundled
 * drawables for bus and tram and Material vector icons for the other modes. Every branch passes
 * the caller's modifier and tint unchanged, and none sets a content description, so the icons are
 * decorative to accessibility services.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material.icons.filled.DirectionsBoat
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsRailway
import androidx.compose.material.icons.filled.Flight
import androidx.compose.material.icons.filled.Subway
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripMode
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The default modifier fixes a 20 dp size, so a caller that supplies its own modifier replaces
 * that size unless it sets one itself.
 */
@Composable
fun IconByMode(
    mode: String,
    modifier: Modifier = Modifier.size(20.dp),
    tint: Color = LannovikTheme.colors.fgSuccess,
) {
    // Branches are tested top to bottom and only the first match draws; a mode string equal to no
    // listed TripMode emits nothing, leaving no placeholder space.
    when {
        mode == TripMode.BUS.mode ->
            Icon(
                painter = painterResource(R.drawable.ic_bus_icon),
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        // A TRAM mode lands here and gets the tram drawable rather than a vector icon.
        mode == TripMode.BUS.mode || mode == TripMode.TRAM.mode ->
            Icon(
                painter = painterResource(R.drawable.ic_tram_icon),
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        mode == TripMode.AIRPLANE.mode ->
            Icon(
                imageVector = Icons.Default.Flight,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        mode == TripMode.RAIL.mode ->
            Icon(
                imageVector = Icons.Default.DirectionsRailway,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        mode == TripMode.FERRY.mode ->
            Icon(
                imageVector = Icons.Default.DirectionsBoat,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        mode == TripMode.SUBWAY.mode ->
            Icon(
                imageVector = Icons.Default.Subway,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        // Trolleybus reuses the generic Material bus vector, not the bus drawable used above.
        mode == TripMode.TROLLEYBUS.mode ->
            Icon(
                imageVector = Icons.Default.DirectionsBus,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
        // The auto-mirrored walk icon flips horizontally in right-to-left layouts.
        mode == TripMode.WALK.mode ->
            Icon(
                imageVector = Icons.AutoMirrored.Filled.DirectionsWalk,
                contentDescription = null,
                modifier = modifier,
                tint = tint,
            )
    }
}
