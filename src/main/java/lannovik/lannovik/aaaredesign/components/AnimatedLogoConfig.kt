/*
 * Bundles a logo painter with the fraction of space it takes, its content scaling and a
 * circle-shape flag that is on by default.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

data class AnimatedLogoConfig(
    val painter: Painter,
    val painterFraction: Float,
    val contentScale: ContentScale,
    val useCircleShape: Boolean = true,
)
