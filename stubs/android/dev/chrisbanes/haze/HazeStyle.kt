/* Stand-in for Haze (no registry serves its Android artifact): the look of an effect — background colour, tint(s),
 * blur radius, noise, the tint used when blur is off — and a vertical progressive gradient. */
package dev.chrisbanes.haze

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class HazeTint(val color: Color, val blendMode: BlendMode = BlendMode.SrcOver)

data class HazeStyle(
    val backgroundColor: Color = Color.Unspecified,
    val tint: HazeTint? = null,
    val blurRadius: Dp = Dp.Unspecified,
    val noiseFactor: Float = -1f,
    val fallbackTint: HazeTint? = null
) {
    companion object {
        val Unspecified = HazeStyle()
    }
}

sealed interface HazeProgressive {
    /** The intensity (0..1) at a fraction (0 top .. 1 bottom) of the height. */
    fun intensityAt(fraction: Float): Float

    data class LinearGradient(
        val easing: Easing,
        val startIntensity: Float,
        val endIntensity: Float,
        val preferPerformance: Boolean
    ) : HazeProgressive {
        override fun intensityAt(fraction: Float): Float =
            startIntensity + (endIntensity - startIntensity) * easing.transform(fraction)
    }

    companion object {
        fun verticalGradient(
            easing: Easing = LinearEasing,
            startIntensity: Float = 0f,
            endIntensity: Float = 1f,
            preferPerformance: Boolean = false
        ): HazeProgressive = LinearGradient(easing, startIntensity, endIntensity, preferPerformance)
    }
}
