/*
 * Draws a countdown indicator: an 18 dp gray ring holding a pie slice that shrinks to nothing,
 * next to a plural-aware text of the remaining value. Each new value collected from remainingTime
 * resets the slice to timeLeft / totalTime and animates it linearly to zero. A value of zero or
 * less empties the slice and calls onTimeout.
 */
package lannovik.lannovik.aaaredesign.components.views.timers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun TimerWithText(
    modifier: Modifier = Modifier,
    remainingTime: StateFlow<Long>,
    totalTime: Long = 30000L,
    strokeWidth: Float = 1.0F,
    onTimeout: (() -> Unit)? = null,
) {
    // The initial 0L is what is composed until the flow's own value has been collected.
    val timeLeft by remainingTime.collectAsState(0L)
    val progress = remember { Animatable(1F) }
    val scope = rememberCoroutineScope()
    val res = LocalContext.current.resources

    // Keyed on timeLeft, so every emitted value restarts this block.
    LaunchedEffect(timeLeft) {
        if (timeLeft <= 0L) {
            progress.snapTo(0F)
            onTimeout?.invoke()
        } else {
            // snapTo also stops the animation started for the previous value, because that
            // animation runs in the remembered scope and survives this effect. For example,
            // timeLeft 10 with totalTime 40 starts the slice at 0.25.
            progress.snapTo((timeLeft.toFloat() / totalTime))
            scope.launch {
                progress.animateTo(
                    0f,
                    animationSpec = tween(
                        durationMillis = (timeLeft * 1000).toInt(),
                        easing = LinearEasing,
                    )
                )
            }
        }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Canvas(modifier = Modifier.size(18.dp)) {
            val canvasSize = size.minDimension
            val radius = canvasSize / 2
            val strokeSize = strokeWidth / 2

            drawCircle(
                color = Color.Gray,
                radius = radius,
                style = Stroke(width = strokeWidth),

                )
            // useCenter fills a pie wedge from the 12 o'clock position (-90°). The negative sweep
            // runs counterclockwise, so progress 0.25 gives -90°.
            drawArc(
                color = Color.Gray,
                useCenter = true,
                startAngle = -90F,
                sweepAngle = -(progress.value * 360),
                topLeft = Offset(strokeSize, strokeSize),
                size = Size(canvasSize, canvasSize),
            )
        }
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = res.getQuantityString(
                R.plurals.remaining_seconds,
                timeLeft.toInt(),
                timeLeft,
            ),
            maxLines = 1,
            style = bodyMedium,
            color = LannovikTheme.colors.fgSecondary70,
        )
    }
}
