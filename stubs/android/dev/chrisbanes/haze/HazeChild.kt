/* Stand-in for Haze (no registry serves its Android artifact): hazeSource marks content that effects would blur and
 * hazeEffect draws the effect. No blur is rendered here (that needs Haze's RenderEffect pipeline): an effect draws,
 * behind its content, the style's background colour and its tints (the fallback tint when blur is off), faded by
 * the progressive gradient when one is set — the look Haze itself falls back to where blur is unavailable. */
package dev.chrisbanes.haze

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.isSpecified

interface HazeEffectScope {
    var blurEnabled: Boolean
    var noiseFactor: Float
    var tints: List<HazeTint>
    var progressive: HazeProgressive?
}

private class HazeEffectScopeImpl(style: HazeStyle, override var blurEnabled: Boolean) : HazeEffectScope {
    val backgroundColor = style.backgroundColor
    val fallbackTint = style.fallbackTint
    override var noiseFactor: Float = style.noiseFactor
    override var tints: List<HazeTint> = listOfNotNull(style.tint)
    override var progressive: HazeProgressive? = null

    fun draw(scope: DrawScope) = with(scope) {
        if (backgroundColor.isSpecified) drawRect(backgroundColor)
        val shown = if (!blurEnabled && fallbackTint != null) listOf(fallbackTint) else tints
        val gradient = progressive
        for (tint in shown) {
            if (gradient == null) {
                drawRect(tint.color, blendMode = tint.blendMode)
            } else {
                val stops = (0..STEPS).map { step ->
                    val fraction = step / STEPS.toFloat()
                    fraction to tint.color.copy(alpha = tint.color.alpha * gradient.intensityAt(fraction).coerceIn(0f, 1f))
                }
                drawRect(Brush.verticalGradient(*stops.toTypedArray()), blendMode = tint.blendMode)
            }
        }
    }

    companion object {
        const val STEPS = 10
    }
}

fun Modifier.hazeSource(state: HazeState, zIndex: Float = 0f, key: Any? = null): Modifier = this

fun Modifier.hazeEffect(
    state: HazeState? = null,
    style: HazeStyle = HazeStyle.Unspecified,
    block: (HazeEffectScope.() -> Unit)? = null
): Modifier = drawBehind {
    HazeEffectScopeImpl(style, state?.blurEnabled ?: true).apply { block?.invoke(this) }.draw(this)
}
