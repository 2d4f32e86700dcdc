/*
 * Shows an animated helper character that slides, fades and grows into place, then pops up a
 * speech bubble whose message is typed out one character at a time. HeroAssistant holds all
 * animation state in Animatables and mutable states, driven by one LaunchedEffect keyed on
 * isVisible. On each recomposition it hands the hero's current position to HeroCharacter, which
 * draws the image, and to SpeechBubbleCanvas, which draws the bubble, text, typing cursor and an
 * optional close cross. Hiding moves the hero back and fades it out, and the tree stays composed
 * until that fade reaches zero.
 */
package lannovik.lannovik.aaaredesign.testmethods

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun HeroAssistant(
    message: String,
    isVisible: Boolean = true,
    onClick: (() -> Unit)? = null,
    imageRes: Int,
    animationDurationMs: Int = 800,
    textSpeed: Long = 50L
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Offsets are in raw pixels, so every entry starts from 150 px on both axes, fully transparent
    // and at 70% scale.
    val heroOffsetX = remember { Animatable(150f) }
    val heroOffsetY = remember { Animatable(150f) }
    val heroAlpha = remember { Animatable(0f) }
    val heroScale = remember { Animatable(0.7f) }

    val bubbleAlpha = remember { Animatable(0f) }
    val bubbleScale = remember { Animatable(0.8f) }

    val textState = remember { mutableStateOf("") }
    val isTextAnimating = remember { mutableStateOf(false) }

    // The hero's target is a quarter across and three quarters down the screen, in pixels. For
    // example, a 400x800 dp screen at density 2 gives x = 200 px and y = 1200 px.
    val targetOffsetX = with(density) { (screenWidth * 0.25f).toPx() }
    val targetOffsetY = with(density) { (screenHeight * 0.75f).toPx() }

    // Animacja wejścia bohatera
    LaunchedEffect(isVisible) {
        // The text is reset first so that a hero shown again types its message from empty.
        if (isVisible) {
            textState.value = ""
            isTextAnimating.value = false

            // Each launch runs in parallel inside the effect's scope, so a change of isVisible
            // cancels the effect and all of these child coroutines with it.
            launch { heroOffsetX.animateTo(targetOffsetX, spring(dampingRatio = 0.5f, stiffness = 1500f)) }
            launch { heroOffsetY.animateTo(targetOffsetY, spring(dampingRatio = 0.5f, stiffness = 1500f)) }
            // Alpha fades in over half the duration, which is 400 ms with the default 800.
            launch { heroAlpha.animateTo(1f, tween(durationMillis = animationDurationMs / 2)) }
            launch { heroScale.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 1500f)) }

            // The bubble waits 600 ms and uses a much stiffer spring, so it appears quickly once
            // the hero is nearly in place.
            launch {
                delay(600)
                bubbleAlpha.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 10000f))
            }
            launch {
                delay(600)
                bubbleScale.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 10000f))
            }

            // Typing starts at 800 ms and shows the first index+1 characters on each step. For
            // example, "Hi" with textSpeed 50 shows "H" at 800 ms and "Hi" at 850 ms, and the
            // cursor goes off at about 900 ms.
            launch {
                delay(800)
                isTextAnimating.value = true
                message.forEachIndexed { index, _ ->
                    textState.value = message.take(index + 1)
                    delay(textSpeed)
                }
                isTextAnimating.value = false
            }
        } else {
            // These exit steps run one after another in a single coroutine, each taking half the
            // duration. With the default 800 ms, the whole exit takes about 1600 ms.
            launch {
                heroOffsetX.animateTo(150f, tween(durationMillis = animationDurationMs / 2))
                heroOffsetY.animateTo(150f, tween(durationMillis = animationDurationMs / 2))
                heroAlpha.animateTo(0f, tween(durationMillis = animationDurationMs / 2))
                bubbleAlpha.animateTo(0f, tween(durationMillis = animationDurationMs / 2))
            }
            // Clearing the text at once hides the bubble, because the bubble is drawn only while
            // the text is non-empty.
            textState.value = ""
        }
    }

    // The tree stays composed while the hero is still fading out after isVisible turns false.
    if (isVisible || heroAlpha.value > 0f) {
        Box(modifier = Modifier.fillMaxSize()) {
            HeroCharacter(
                modifier = Modifier
                    .offset { IntOffset(heroOffsetX.value.toInt(), heroOffsetY.value.toInt()) }
                    .scale(heroScale.value)
                    .alpha(heroAlpha.value)
                    .size(120.dp),
                imageRes = imageRes
            )

            // The bubble needs both a visible alpha and at least one typed character.
            if (bubbleAlpha.value > 0f && textState.value.isNotEmpty()) {
                SpeechBubbleCanvas(
                    text = textState.value,
                    showCursor = isTextAnimating.value,
                    onClick = onClick,
                    offset = Offset(heroOffsetX.value, heroOffsetY.value),
                    modifier = Modifier
                        .scale(bubbleScale.value)
                        .alpha(bubbleAlpha.value)
                )
            }
        }
    }
}
@Composable
private fun SpeechBubbleCanvas(
    text: String,
    showCursor: Boolean,
    onClick: (() -> Unit)?,
    offset: Offset,
    modifier: Modifier = Modifier
) {
    val textMeasurer = rememberTextMeasurer()
    val bubbleColor = Color.White
    val borderColor = Color.Black
    val textColor = Color.Black

    val textStyle = MaterialTheme.typography.bodyMedium.copy(color = textColor, fontSize = 14.sp)
    // A block glyph is appended as a cursor only while typing is running.
    val fullText = if (showCursor) "$text▋" else text

    // Pozycjonowanie z animowanym offsetem
    val positionModifier = modifier.offset {
        IntOffset(
            x = offset.x.toInt() - 280,
            y = offset.y.toInt() - 100
        )
    }.size(280.dp, 120.dp)

    Canvas(modifier = positionModifier.clickable { onClick?.invoke() }) {
        // The body fills 85% of the canvas width and 70% of its height. The tail tip has a
        // negative y, so it is drawn above the canvas's top edge.
        val width = size.width * 0.85f
        val height = size.height * 0.7f
        val radius = 20.dp.toPx()
        val tailSize = 15.dp.toPx()

        // Tło i obramowanie dymku
        val rr = RoundRect(Rect(Offset(0f, 0f), Size(width, height)), CornerRadius(radius))
        val tailLeft = Offset(width * 0.6f, 0f)
        val tailRight = Offset(width * 0.8f, 0f)
        val tailTip = Offset(width * 0.85f, -tailSize)
        // The rounded body and the triangular tail form one path, which is filled white and then
        // stroked 3 dp black.
        val bubblePath = Path().apply {
            addRoundRect(rr)
            moveTo(tailLeft.x, tailLeft.y)
            lineTo(tailTip.x, tailTip.y)
            lineTo(tailRight.x, tailRight.y)
            close()
        }
        drawPath(path = bubblePath, color = bubbleColor)
        drawPath(path = bubblePath, color = borderColor, style = Stroke(width = 3.dp.toPx()))

        // Układ i rysowanie tekstu
        val textLayout = textMeasurer.measure(
            text = fullText,
            style = textStyle,
            constraints = Constraints(maxWidth = (width - 32.dp.toPx()).toInt())
        )
        val textX = (width - textLayout.size.width) / 2
        val textY = (height - textLayout.size.height) / 2
        drawText(
            textLayoutResult = textLayout,
            topLeft = Offset(textX, textY)
        )

        // Rysowanie 'X' tylko jeśli onClick jest dostępny
        if (onClick != null) {
            val iconSize = 16.dp.toPx()
            // The cross is a 16 dp square inset 8 dp from the body's top right corner.
            val iconX = width - iconSize - 8.dp.toPx()
            val iconY = 8.dp.toPx()
            drawLine(borderColor, Offset(iconX, iconY), Offset(iconX + iconSize, iconY + iconSize), strokeWidth = 2.dp.toPx())
            drawLine(borderColor, Offset(iconX, iconY + iconSize), Offset(iconX + iconSize, iconY), strokeWidth = 2.dp.toPx())
        }
    }
}
@Composable
private fun HeroCharacter(imageRes: Int, modifier: Modifier = Modifier) {
    // The image is rotated -40 degrees and tinted fully black, so it draws as a tilted silhouette.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = "Bohater aplikacji",
        modifier = modifier.rotate(-40f),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(Color.Black),
    )
}
