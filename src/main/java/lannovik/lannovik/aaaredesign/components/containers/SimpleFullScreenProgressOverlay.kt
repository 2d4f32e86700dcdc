/*
 * Shows a circular progress spinner centered inside a box, tinted by default with the theme's
 * tertiary accent background color.
 */
package lannovik.lannovik.aaaredesign.components.containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * The default modifier is the empty Modifier, not null, so the box fills the screen only when a
 * caller explicitly passes null.
 */
@Composable
fun SimpleFullScreenProgressOverlay(
    modifier: Modifier? = Modifier,
    color: Color = LannovikTheme.colors.bgAccentTertiary
) {
    Box(
        // A null modifier falls back to filling the whole screen
        modifier = modifier ?: Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = color
        )
    }
}
