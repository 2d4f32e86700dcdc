/*
 * Holds two composable lambdas as fields of a singleton object, so each is built once and every
 * caller shares the same instance. One draws a small rounded drag handle centred in a full-width
 * strip. The other fills its space with the theme's drawer background and centres a full-screen
 * overlay carrying a localized progress message. The second is an extension on
 * AnimatedVisibilityScope, so it can only be invoked where such a scope is provided, typically as
 * animated content.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Both fields are plain vals initialised when the object is first accessed, and they hold no state
 * between compositions.
 */
internal object `ComposableSingletons$TripDetailsMapViewKt` {
    // Drag handle shown at the top of the sheet
    internal val lambda_1: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Handle bar is 40 by 4 dp with 2 dp corners, half the height, so its ends are fully
            // rounded; with 12 dp padding above and below, the strip is 28 dp tall.
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(4.dp)
                    .background(
                        Color.Gray.copy(alpha = 0.5f),
                        RoundedCornerShape(2.dp)
                    )
            )
        }
    }

    // Full-screen overlay shown while a ticket is being activated
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LannovikTheme.colors.bgDrawer),
            contentAlignment = Alignment.Center
        ) {
            // The message is read through stringResource during composition, so it follows the
            // current configuration's language.
            BusFullScreenOverlay(
                message = stringResource(R.string.ticketActivaionInProgress)
            )
        }
    }
}
