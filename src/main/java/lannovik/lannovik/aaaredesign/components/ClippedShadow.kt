package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.ceil

/**
 * Shadow that is cut where a shape is. Useful when drawing something on top of shadow and you want
 * to skip the shadow behind the composable.
 *
 * Fills the maximum size allowed by its constraints.
 */
@Composable
public fun ClippedShadow(
    elevation: Dp,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
) {
    Layout(
        modifier = modifier
            .drawWithCache {
                val outline = shape.createOutline(size, layoutDirection, this)
                val path = Path()
                path.addOutline(outline)
                onDrawWithContent {
                    // Difference removes everything inside the shape, leaving only the part of the
                    // shadow outside it.
                    clipPath(path, ClipOp.Difference) {
                        this@onDrawWithContent.drawContent()
                    }
                }
            }
            .shadow(
                elevation = elevation,
                shape = shape,
                clip = false,
            )
    ) { _, constraints ->
        layout(constraints.maxWidth, constraints.maxHeight) { }
    }
}

/**
 * Draws [wrappedTarget] on top of a [ClippedShadow] of the same size, so the shadow is only
 * visible around its edges.
 *
 * If [enabled] is true, the box gets a minimum interactive component size, so elements like the
 * material3 Switch can still have a hit target large enough to allow interaction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ShadowBox(
    elevation: Dp,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    enabled: Boolean = false,
    wrappedTarget: @Composable () -> Unit,
) {
    val layoutModifier = if (enabled) modifier.minimumInteractiveComponentSize() else modifier
    Layout(
        content = {
            ClippedShadow(elevation, Modifier, shape)
            // The minimum interactive size is applied to the box, not to the wrapped target.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false, wrappedTarget)
        },
        modifier = layoutModifier,
    ) { measurables, constraints ->
        require(measurables.size == 2)
        val clippedShadowPlaceables = measurables[0]
        // The target is measured first, so the shadow can be fixed to exactly its size.
        val targetBoxPlaceable = measurables[1].measure(constraints)
        val shadowPlaceable = clippedShadowPlaceables.measure(
            Constraints.fixed(
                targetBoxPlaceable.width, targetBoxPlaceable.height,
            )
        )

        layout(targetBoxPlaceable.width, targetBoxPlaceable.height) {
            // Placed first so it draws behind the target.
            shadowPlaceable.place(0, 0)
            targetBoxPlaceable.place(0, 0)
        }
    }
}

/**
 * Draws [content] together with a copy of it in solid [color], moved by ([offsetX], [offsetY])
 * and blurred by [blurRadius].
 *
 * Useful for text-shadows.
 */
@Composable
public fun Shadowed(
    modifier: Modifier,
    color: Color,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    content: @Composable () -> Unit,
) {
    val offsetXPx: Int
    val offsetYPx: Int
    val blurRadiusPx: Int
    with(LocalDensity.current) {
        offsetXPx = offsetX.toPx().toInt()
        offsetYPx = offsetY.toPx().toInt()
        // The radius is rounded up so the padding in pixels is never smaller than the blur. The
        // offsets are truncated.
        blurRadiusPx = ceil(blurRadius.toPx()).toInt()
    }
    val contentWrapper = Modifier
        .drawWithContent {
            val paint = Paint().apply { colorFilter = ColorFilter.colorMatrix(shadowColorMatrix(color)) }
            drawIntoCanvas {
                // Drawing into a layer and applying the paint on restore runs the color filter
                // over the whole drawn content at once.
                it.saveLayer(Rect(0f, 0f, size.width, size.height), paint)
                drawContent()
                it.restore()
            }
        }
        .blur(blurRadius, BlurredEdgeTreatment.Unbounded)
        .padding(blurRadius)

    Layout(
        content = {
            // First child is the content itself, second its tinted and blurred copy.
            content()
            Box(contentWrapper) {
                content()
            }
        },
        modifier = modifier,
        measurePolicy = remember(blurRadiusPx, offsetXPx, offsetYPx) {
            MeasurePolicy { measurables, constraints ->
                val contentPlaceable = measurables[0].measure(constraints)
                val blurredPlaceable =
                    measurables[1].measure(
                        Constraints(
                            maxWidth = contentPlaceable.width + blurRadiusPx * 2,
                            maxHeight = contentPlaceable.height + blurRadiusPx * 2,
                        )
                    )
                // The layout takes the content's size only, so the offset and blurred copy draw
                // outside these bounds.
                layout(contentPlaceable.width, contentPlaceable.height) {
                    // The padding puts the copy's content blurRadiusPx in from its edge, so
                    // subtracting it here lines the copy up with the content plus the offset. With
                    // blur 4px and offset (2, 3), the copy is placed at (-2, -1) and its content
                    // starts at (2, 3). It is placed before the content so it draws underneath.
                    blurredPlaceable.placeRelative(offsetXPx - blurRadiusPx, offsetYPx - blurRadiusPx)
                    contentPlaceable.placeRelative(0, 0)
                }
            }
        }
    )
}

/**
 * ColorMatrix holds a 4x5 matrix in row-major order, so indices 0, 6 and 12 are the r, g and b
 * diagonal, 4, 9 and 14 are the constant column, and 18 scales alpha by alpha. The constant column
 * is on a 0..255 scale, hence the factor of 255. Each visible pixel comes out in [color] with its
 * alpha multiplied by color.alpha: a fully opaque pixel under a color with alpha 0.5 ends up at
 * alpha 0.5.
 */
private fun shadowColorMatrix(color: Color): ColorMatrix =
    ColorMatrix().apply {
        // ignore the underlying rgb values
        values[0] = 0f // r component
        values[6] = 0f // g
        values[12] = 0f // b
        values[4] = color.red * 255 // out red
        values[9] = color.green * 255 // out green
        values[14] = color.blue * 255 // out blue
        values[18] = color.alpha // alpha
    }
