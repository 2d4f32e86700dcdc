/*
 * Tapping a full-screen box starts a run that adds one falling launcher-icon drop every 200 ms
 * until there are 50, waits 4 s, then clears them and calls onFinished. Each drop picks its own
 * start delay, horizontal position and size, then slides from just above the top to just below the
 * bottom over 3 s, clipped to a drop shape.
 */
package lannovik.lannovik.aaaredesign.components.easteregg

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.random.Random
import lannovik.lannovik.R

@Composable
fun SimpleFallingIconsAnimation(
    onFinished: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeight = configuration.screenHeightDp.dp

    // The number of drops currently composed; the Box below draws one drop per unit.
    var iconCount by remember { mutableStateOf(0) }
    var isRunning by remember { mutableStateOf(false) }

    // Setting isRunning back to false relaunches this effect, but the if-check makes that pass do
    // nothing.
    LaunchedEffect(isRunning) {
        if (isRunning) {
            // Spawning takes 50 × 200 ms = 10 s. The last drop may wait up to 1 s more and then
            // falls for 3 s, which the 4000 ms wait below covers.
            repeat(50) {
                iconCount++
                delay(200)
            }

            // Poczekaj na animacje
            delay(4000)
            isRunning = false
            // Dropping the count to 0 removes every drop from composition, so the next run starts
            // from a clean screen.
            iconCount = 0
            onFinished()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // Taps during a run are ignored, so a run cannot restart halfway.
                if (!isRunning) {
                    isRunning = true
                    iconCount = 0
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        repeat(iconCount) { index ->
            SimpleFallingDrop(
                id = index,
                screenHeight = screenHeight
            )
        }
    }
}

@Composable
fun SimpleFallingDrop(
    id: Int,
    screenHeight: Dp
) {
    val density = LocalDensity.current
    val screenHeightPx = with(density) { screenHeight.toPx() }
    val configuration = LocalConfiguration.current
    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }

    // Proste animowane wartości
    var isVisible by remember { mutableStateOf(false) }

    // The value starts at -100f while isVisible is false. Once it flips, it moves to
    // screenHeightPx + 100f; on an 800 px screen that is -100 to 900 px.
    val offsetY by animateFloatAsState(
        targetValue = if (isVisible) screenHeightPx + 100f else -100f,
        animationSpec = tween(durationMillis = 3000, easing = LinearEasing),
        label = "falling_animation"
    )

    LaunchedEffect(id) {
        // A random 0–999 ms stagger, so drops added together do not fall in step.
        delay(Random.nextLong(0, 1000))
        isVisible = true
    }

    // Losowa pozycja X i rozmiar
    val offsetX = remember { Random.nextFloat() * (screenWidthPx - 100f) }
    // The upper bound is exclusive, so sizes range from 32 to 55 dp.
    val dropSize = remember { Random.nextInt(32, 56).dp }

    // Prosty kształt kropli
    val dropShape = GenericShape { size, _ ->
        val half = size.width
        val height = size.height

        // Kształt kropli - prosty i estetyczny
        moveTo(half * 0.5f, height * 0.05f)

        // Lewa strona kropli
        quadraticTo(
            half * 0.1f, height * 0.4f,
            half * 0.25f, height * 0.75f
        )
        // This curve forms the rounded bottom, from the left shoulder to the right one.
        quadraticTo(
            half * 0.5f, height * 0.95f,
            half * 0.75f, height * 0.75f
        )

        // Prawa strona kropli
        quadraticTo(
            half * 0.9f, height * 0.4f,
            half * 0.5f, height * 0.05f
        )

        close()
    }

    Box(
        modifier = Modifier
            .offset(
                x = with(density) { offsetX.toDp() },
                y = with(density) { offsetY.toDp() }
            )
            .size(dropSize),
        contentAlignment = Alignment.Center
    ) {
        // The image is 90% of the box and centred in it, so the clipped drop has a small margin.
        Image(
            painter = painterResource(id = R.mipmap.ic_launcher),
            contentDescription = null,
            modifier = Modifier
                .size(dropSize * 0.9f)
                .clip(dropShape)
        )
    }
}
