/*
 * Draws drifting white dots over any content as a full-size overlay. SnowfallOverlay puts the
 * content in a Box and stacks SnowfallLayer above it. SnowfallLayer keeps a remembered list of
 * mutable Snowflake objects and moves them in place from a per-frame coroutine loop. The flakes
 * are not observable state, so after each pass the loop writes the frame timestamp, and that write
 * is what makes the Canvas redraw.
 */
package lannovik.lannovik.aaaredesign.components.easteregg

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.isActive

@Composable
fun SnowfallOverlay(
    modifier: Modifier = Modifier,
    snowflakeCount: Int = 50,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        content()

        // Declared after the content, so it is drawn on top of it.
        SnowfallLayer(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = 1f
                },
            snowflakeCount = snowflakeCount
        )
    }
}

@Composable
private fun SnowfallLayer(
    modifier: Modifier = Modifier,
    snowflakeCount: Int = 50
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current

    val screenWidth = remember(configuration.screenWidthDp) {
        with(density) { configuration.screenWidthDp.dp.toPx() }
    }
    val screenHeight = remember(configuration.screenHeightDp) {
        with(density) { configuration.screenHeightDp.dp.toPx() }
    }

    // Flakes start anywhere from one screen height above the top down to the top edge, so they
    // enter at staggered times. Radius is 2 to 8 px and the fall step is 0.5 to 2 px per frame.
    val snowflakes = remember(snowflakeCount, screenWidth, screenHeight) {
        List(snowflakeCount) {
            Snowflake(
                x = Random.nextFloat() * screenWidth,
                y = Random.nextFloat() * -screenHeight,
                size = 2f + Random.nextFloat() * 6f,
                speed = 0.5f + Random.nextFloat() * 1.5f,
                swingAmplitude = 10f + Random.nextFloat() * 30f,
                swingFrequency = 0.005f + Random.nextFloat() * 0.015f,
                time = 0f
            )
        }
    }

    val timeProvider = remember { mutableLongStateOf(0L) }

    // Restarts the loop, and with it the clock, when the list or the screen size changes.
    LaunchedEffect(snowflakes, screenWidth, screenHeight) {
        var lastTime = System.nanoTime()

        while (isActive) {
            awaitFrame()
            val now = System.nanoTime()
            // Elapsed milliseconds, so a 16 ms frame adds 0.016 to the flake's time.
            val deltaTime = (now - lastTime) / 1_000_000f

            snowflakes.forEach { snowflake ->
                snowflake.time += 0.001f * deltaTime
                // The fall uses a fixed step per frame rather than deltaTime, so fall speed
                // follows the frame rate.
                snowflake.y += snowflake.speed

                val freq = snowflake.swingFrequency * 100f
                // freq ranges from 0.5 to 2.0. The sideways step peaks at swingAmplitude times
                // 0.016, for example 0.64 px when the amplitude is 40.
                snowflake.x += sin(snowflake.time * freq) * snowflake.swingAmplitude * 0.016f

                // A flake 50 px below the bottom respawns 50 px above the top at a new x, with its
                // swing phase reset.
                if (snowflake.y > screenHeight + 50f) {
                    snowflake.y = -50f
                    snowflake.x = Random.nextFloat() * screenWidth
                    snowflake.time = 0f
                }

                // Wraps sideways with the same 50 px margin, so a flake leaving one side reappears
                // at the other.
                if (snowflake.x < -50f) snowflake.x = screenWidth + 50f
                if (snowflake.x > screenWidth + 50f) snowflake.x = -50f
            }

            timeProvider.longValue = now
            lastTime = now
        }
    }

    Canvas(modifier = modifier) {
        // Reading the frame state makes the canvas redraw on every frame.
        timeProvider.longValue

        snowflakes.forEach { snowflake ->
            drawCircle(
                color = Color.White,
                radius = snowflake.size,
                center = Offset(snowflake.x, snowflake.y),
                alpha = 0.85f
            )
        }
    }
}
