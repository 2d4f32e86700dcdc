/* Stand-in for the intro-showcase library (no registry serves it): while showIntroShowCase is true, dims the
 * screen except a circle round the current target, shows the target's content beside it and goes to the next
 * target on a tap on the target (a tap elsewhere too when dismissOnClickOutside); after the last target, or on a
 * tap outside, onShowCaseCompleted is called. */
package com.fenralin.lib.showcase

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.fenralin.lib.showcase.component.IntroShowcaseState
import com.fenralin.lib.showcase.component.IntroShowcaseTargets
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun rememberIntroShowcaseState(initialIndex: Int = 0): IntroShowcaseState = remember { IntroShowcaseState(initialIndex) }

@Composable
fun IntroShowcase(
    showIntroShowCase: Boolean,
    onShowCaseCompleted: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    state: IntroShowcaseState = rememberIntroShowcaseState(),
    content: @Composable IntroShowcaseScope.() -> Unit
) {
    val scope = remember(state) { IntroShowcaseScope(state) }
    Box {
        scope.content()
        val target = state.currentTarget
        if (showIntroShowCase && target != null) {
            Popup(properties = PopupProperties(focusable = true)) {
                ShowcaseOverlay(
                    target = target,
                    onTargetClick = {
                        val next = state.currentTargetIndex + 1
                        if (state.`getTargets$showcase_release`().containsKey(next)) {
                            state.`setCurrentTargetIndex$showcase_release`(next)
                        } else {
                            onShowCaseCompleted()
                        }
                    },
                    onOutsideClick = { if (dismissOnClickOutside) onShowCaseCompleted() }
                )
            }
        }
    }
}

@Composable
private fun ShowcaseOverlay(target: IntroShowcaseTargets, onTargetClick: () -> Unit, onOutsideClick: () -> Unit) {
    var origin by remember { mutableStateOf(Offset.Zero) }
    var overlayHeight by remember { mutableStateOf(0) }
    val bounds: Rect = if (target.coordinates.isAttached) target.coordinates.boundsInWindow().translate(-origin) else Rect.Zero
    val radius = max(bounds.width, bounds.height) / 2f + with(LocalDensity.current) { 8.dp.toPx() }
    val style = target.style
    Box(
        Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                origin = it.positionInWindow()
                overlayHeight = it.size.height
            }
            .pointerInput(target) {
                detectTapGestures { tap ->
                    if ((tap - bounds.center).getDistance() <= radius) onTargetClick() else onOutsideClick()
                }
            }
    ) {
        Canvas(
            Modifier
                .fillMaxSize()
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        ) {
            drawRect(style.backgroundColor.copy(alpha = style.backgroundAlpha))
            drawCircle(Color.Transparent, radius, bounds.center, blendMode = BlendMode.Clear)
            drawCircle(style.targetCircleColor, radius, bounds.center, style = Stroke(width = 2.dp.toPx()))
        }
        // The content goes below a target in the upper half of the screen, above one in the lower half.
        var contentHeight by remember { mutableStateOf(0) }
        Box(
            Modifier
                .onGloballyPositioned { contentHeight = it.size.height }
                .offset {
                    val y = if (bounds.center.y < overlayHeight / 2f) bounds.center.y + radius
                    else bounds.center.y - radius - contentHeight
                    IntOffset(0, y.roundToInt())
                }
                .padding(16.dp),
            content = target.content
        )
    }
}
