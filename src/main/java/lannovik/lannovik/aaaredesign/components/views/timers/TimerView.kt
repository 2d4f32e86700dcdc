/*
 * Renders a countdown as a seconds label followed by a small dial whose filled wedge shrinks as
 * time runs out. TimerView collects three StateFlows. Each time the remaining time or the run flag
 * changes, it animates a shared Animatable toward remaining/total while the timer runs. The Canvas
 * reads that value on every frame to size the wedge. onTimeout is called from the same effect once
 * the remaining time reaches zero or below.
 */
package lannovik.lannovik.aaaredesign.components.views.timers

import androidx.compose.animation.core.Animatable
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium

@Composable
fun TimerView(
    modifier: Modifier = Modifier,
    shortFormat: Boolean = false,
    runTimerFlow: StateFlow<Boolean>,
    remainingTimeFlow: StateFlow<Int>,
    totalTimeFlow: StateFlow<Int>,
    offset: Float = 1f,
    onTimeout: (() -> Unit)? = null
) {
    val runTimer by runTimerFlow.collectAsState()
    val remainingTime by remainingTimeFlow.collectAsState()
    val totalTime by totalTimeFlow.collectAsState()

    // Starts at 1f, so the dial shows a full disc until the first animation runs.
    val animatable = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()

    // Keyed only on remaining time and the run flag, so a change to the total alone does not
    // retarget the dial.
    LaunchedEffect(remainingTime, runTimer) {
        if (runTimer && totalTime > 0) {
            // For example, 30 of 60 seconds gives 0.5, and a remaining value above the total is
            // clamped to 1.
            val target = (remainingTime.toFloat() / totalTime)
                .coerceIn(0f, 1f)

            // Launched in the composition scope rather than the effect's, so a key change does not
            // cancel it; the next animateTo on the same Animatable takes over instead.
            scope.launch {
                animatable.animateTo(
                    targetValue = target,
                    animationSpec = tween(900)
                )
            }
        }
        // Checked regardless of the run flag, so it also fires while the timer is stopped.
        if (remainingTime <= 0) {
            onTimeout?.invoke()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End
    ) {
        // Negative remaining time is shown as 0.
        val remainingSeconds = remainingTime.coerceAtLeast(0)
        val secondsText =
            if (shortFormat) {
                "${remainingSeconds}s"
            } else {
                stringResource(R.string.remaining_seconds, remainingSeconds)
            }
        Text(
            text = secondsText,
            modifier = Modifier.padding(end = 6.dp),
            color = LannovikTheme.colors.fgSecondary70,
            maxLines = 2,
            style = bodyMedium
        )
        Canvas(
            modifier = Modifier.size(18.dp),
        ) {
            val radius = size.minDimension / 2f
            // The arc's bounding box starts offset/2 pixels right of and below the circle's box.
            val topLeft = offset / 2f
            val diameter = 2f * radius

            drawCircle(
                color = Color.Gray,
                radius = radius,
                style = Stroke(width = 1f)
            )

            // A negative sweep draws counterclockwise from 12 o'clock, so at 0.5 it covers -180
            // degrees, the left half.
            drawArc(
                color = Color.Gray,
                startAngle = -90f,
                sweepAngle = -360 * animatable.value,
                useCenter = true,
                topLeft = Offset(topLeft, topLeft),
                size = Size(diameter, diameter)
            )
        }
    }
}
