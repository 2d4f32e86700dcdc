/*
 * Builds a top-to-bottom gradient brush from the theme colors, adding a middle stop only for the
 * DAWN theme, and caches it across recompositions.
 */
package lannovik.lannovik.aaaredesign.appManagers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import lannovik.lannovik.aaaredesign.ui.LannovikColors
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun rememberAppBackgroundBrush(
    appTheme: LannovikTheme.AppTheme,
    colors: LannovikColors
): Brush {
    val backgroundColors = buildList {
        add(colors.startBgColor)
        if (appTheme == LannovikTheme.AppTheme.DAWN) {
            add(colors.middleBgColor)
        }
        add(colors.endBgColor)
    }

    // Lists compare by content, so the brush is rebuilt only when a color changes; the infinite
    // end offset stretches the gradient over the full drawn height.
    return remember(backgroundColors) {
        Brush.linearGradient(
            colors = backgroundColors,
            start = Offset.Zero,
            end = Offset(0f, Float.POSITIVE_INFINITY),
        )
    }
}
