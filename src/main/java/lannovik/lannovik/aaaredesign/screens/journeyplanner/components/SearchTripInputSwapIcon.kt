/*
 * Draws a small circular button that calls the given swap callback when tapped. It reads its fill
 * and icon colours from the app theme. As an extension on AnimatedVisibilityScope, it can only be
 * placed inside such a scope.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Button between the start and end inputs that swaps them. Callable only inside an
 * AnimatedVisibilityScope, such as AnimatedVisibility content.
 */
@Composable
internal fun AnimatedVisibilityScope.SearchTripInputSwapLocations(
    onSwapLocations: () -> Unit
) {
    run {
        // Clipping comes before the background, so the drawer colour fills only the circle. Taps
        // go through noRippleClickable rather than clickable.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(LannovikTheme.colors.bgDrawer)
                .noRippleClickable { onSwapLocations.invoke() },
            contentAlignment = Alignment.Center
        ) {
            // The 24 dp icon is centred in the 30 dp box, which leaves 3 dp on each side. The
            // description is a literal string, not a resource, so it always stays in Polish.
            Icon(
                imageVector = Icons.Default.SwapVert,
                contentDescription = "Zamień miejsca",
                modifier = Modifier.size(24.dp),
                tint = LannovikTheme.colors.fgDefault
            )
        }
    }
}
