/*
 * Draws a 32dp bar with a scrolling pastel gradient and a scrolling strip of gradient-tinted text,
 * and can show a pulsing round city logo near its right edge. A second composable draws a logo
 * that bounces around a given screen area. Each animation runs in its own LaunchedEffect loop that
 * ticks about every 16 ms and writes float state, and the composition reads that state for offsets
 * or scale. AnimatedGradientBar passes its logo to AnimatedPtaLogo. After ten taps on the logo,
 * the bar stops showing it and calls the caller's function with true and the logo. Both logo
 * composables map lowercase identifiers to AnimatedLogoConfig, and an unknown identifier gives an
 * empty, transparent circle.
 */
package lannovik.lannovik.aaaredesign.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp

import java.util.Locale

import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

import kotlinx.coroutines.delay

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.ui.textMedium

/**
 * Shows the logo only while visible is true, logo is non-null and no ten-tap finish has been
 * reported yet; the text is repeated across the bar rather than shown once.
 */
@Composable
fun AnimatedGradientBar(
    modifier: Modifier = Modifier,
    visible: Boolean? = false,
    logo: String? = "",
    text: String = "lannoVik",
    function: (Boolean, String) -> Unit = {_,_ ->}
) {
    // Offsets are fractions of the bar width and are kept in the range (-1, 0], so multiplying by
    // maxWidth gives the shift in dp.
    var backgroundOffsetX by remember { mutableFloatStateOf(0f) }
    // Seconds one copy takes to travel a full bar width; the text takes 6 s, so it drifts at half
    // the background's speed.
    val speedOfBackground = 3.0f
    var textOffsetX by remember { mutableFloatStateOf(0f) }
    val speedOfText = 6.0f

    // The first timestamp is taken only after the 333 ms startup delay, so the first step does not
    // jump by that wait.
    LaunchedEffect(Unit) {
        delay(333L)
        var lastTime = System.nanoTime()

        delay(16L)
        while (true) {
            val currentTime = System.nanoTime()
            // Elapsed real time in seconds, so the speed holds even if a tick runs late; a 16 ms
            // tick moves the background by 0.016 / 3 ≈ 0.0053 of the width.
            val dt = (currentTime - lastTime) / 1_000_000_000f
            backgroundOffsetX -= dt / speedOfBackground
            // Wraps the offset by one full width, so -1.002 becomes -0.002; with the second copy
            // at offset + 1, the bar always looks seamless.
            if (backgroundOffsetX <= -1f) {
                backgroundOffsetX += 1f
            }
            textOffsetX -= dt / speedOfText
            if (textOffsetX <= -1f) {
                textOffsetX += 1f
            }
            lastTime = currentTime
            delay(16L)
        }
    }
    var logoDone by remember { mutableStateOf(false) }
    // The first and last stops are the same colour, so two copies placed edge to edge meet without
    // a visible seam.
    val gradients = listOf(Color(0xFFCFD9FD), Color(0xFFFABFB2), Color(0xFFCFD9FD))
    val textGradients = listOf(Color(0xFF7B71F2), Color(0xFFE83A8E))

    // The measure policy expects exactly two children: the bar first, then the logo or its
    // placeholder.
    Layout(
        content = {
            BoxWithConstraints(
                modifier = modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .clipToBounds()
            ) {
                // Two copies sit at offset and offset + 1 widths; as the first slides off the
                // left, the second fills the gap.
                repeat(2) { i ->
                    Box(
                        modifier = Modifier
                            .width(maxWidth)
                            .height(32.dp)
                            .offset(x = (backgroundOffsetX + i) * maxWidth)
                            .background(Brush.horizontalGradient(gradients))
                    )
                }
                // The text strip scrolls the same way, one width apart, at its own offset.
                repeat(2) { copyIndex ->
                    Row(
                        modifier = Modifier
                            .width(maxWidth)
                            .height(32.dp)
                            .offset(x = (textOffsetX + copyIndex) * maxWidth)
                            .graphicsLayer(alpha = 0.99f)
                            .drawWithCache {
                                val brush = Brush.horizontalGradient(textGradients)
                                onDrawWithContent {
                                    drawContent()
                                    // SrcAtop paints the gradient only where text pixels already
                                    // exist, tinting the glyphs; the 0.99 alpha layer above keeps
                                    // this blend limited to the row's own content instead of the
                                    // background behind it.
                                    drawRect(
                                        brush,
                                        blendMode = BlendMode.SrcAtop
                                    )
                                }
                            },
                        horizontalArrangement = Arrangement.Absolute.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Three copies of the text are spread evenly across each strip, so six are
                        // visible over the two copies.
                        repeat(3) {
                            Text(
                                text = text,
                                modifier = Modifier
                                    .padding(horizontal = 10.dp),
                                fontWeight = textMedium.fontWeight,
                                fontSize = 14f.sp,
                                softWrap = false,
                                maxLines = 1,
                                style = TextStyle(fontStyle = FontStyle.Italic)
                            )
                        }
                    }
                }
            }
            if (visible == true && logo != null && logoDone == false) {
                // onFinished is only ever called with true, so logoDone turns true, the next
                // composition swaps in the Spacer, and function receives true and the logo.
                AnimatedPtaLogo(logo = logo, onFinished = {
                    logoDone = it
                    function(logoDone, logo)
                })
            } else {
                // A zero-size placeholder keeps the child count at two, so measurables[1] always
                // exists.
                Spacer(modifier = Modifier.size(0.dp))
            }
        },
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Both children get the full incoming constraints; the bar's width becomes the
                // layout width.
                val boxPlaceable = measurables[0].measure(constraints)
                val imagePlaceable = measurables[1].measure(constraints)
                val width = boxPlaceable.width
                val height = maxOf(boxPlaceable.height, imagePlaceable.height)
                return layout(width, height) {
                    boxPlaceable.place(0, 0)
                    // Offsets are raw pixels. With width 1080 px and an 80dp logo at density 2.75
                    // (220 px), x = 1080 - 220 - 32 = 828. On an 88 px bar, y = 44 - 110 = -66, so
                    // the logo extends above the bar.
                    imagePlaceable.place(
                        x = width - imagePlaceable.width - 32,
                        y = boxPlaceable.height / 2 - imagePlaceable.height / 2
                    )
                }
            }
        }
    )
}

/**
 * Breathes between full size and 80% every 2 s, and reports true through onFinished on every tenth
 * tap.
 */
@Composable
fun AnimatedPtaLogo(logo: String, modifier: Modifier = Modifier, onFinished: (Boolean) -> Unit = {}) {
    /**
     * [style] dobiera zasób obrazu oraz opcje wyświetlania do identyfikatora [logo].
     *
     * Wartość [AnimatedLogoConfig]:
     * - [AnimatedLogoConfig.painter]: używany zasób obrazu.
     * - [AnimatedLogoConfig.painterFraction]: jaka część kontenera powinna zajmować ikona.
     * - [AnimatedLogoConfig.contentScale]: strategia skalowania obrazu (np. do wnętrza lub wypełnienie obwiedni).
     */
    val style = when (logo.lowercase(Locale.getDefault())) {
        "krakow" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_kmk), 1f, ContentScale.FillBounds)
        "warszawa" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_ztm), 0.9f, ContentScale.FillBounds)
        "katowice" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_ztm_katowice_new_logo), 1f, ContentScale.FillBounds)
        "gorzow" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_herb_gorzow_fixed), 0.7f, ContentScale.Fit)
        "torun" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_torun), 0.8f, ContentScale.Fit)
        else -> null
    }

    var scale by remember { mutableFloatStateOf(1f) }
    var time by remember { mutableFloatStateOf(0f) }
    // Counts taps since the last report and survives recomposition through remember.
    var tapCount by remember { mutableIntStateOf(0) }

    // Unlike the bar, dt here is in milliseconds, to match the 2000 ms period.
    LaunchedEffect(Unit) {
        delay(333L)
        var lastTime = System.nanoTime()

        delay(16L)
        while (true) {
            val currentTime = System.nanoTime()
            val dt = (currentTime - lastTime) / 1_000_000f

            time += dt

            val animationDuration = 2000f
            // Gives a value in [0, 1) that restarts every 2000 ms of accumulated time.
            val normalizedTime = (time % animationDuration) / animationDuration

            val scaleFactor = 0.2f

            // sin(π·t) rises from 0 to 1 and back to 0, so the scale goes 1 → 0.8 → 1. At time
            // 500, t = 0.25, sin ≈ 0.707 and scale ≈ 0.859.
            val breathingFactor = sin(normalizedTime * PI).toFloat()
            scale = 1f - breathingFactor * scaleFactor
            lastTime = currentTime
            delay(16L)
        }
    }
    Box(
        modifier = modifier
            .size(80.dp)
            .graphicsLayer {
                // Scaling in the graphics layer changes only drawing, so the 80dp slot in the
                // layout stays fixed while the logo pulses.
                scaleX = scale
                scaleY = scale
            }
            .clip(CircleShape)
            .background(if (style != null) Color.White else Color.Transparent)
            .clickable {
                // The tenth tap calls onFinished(true) and resets the count, so twenty taps report
                // twice.
                tapCount++
                if (tapCount >= 10) {
                    onFinished(true)
                    tapCount = 0
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // For an unknown identifier there is no image, and the transparent background leaves only
        // an invisible clickable circle.
        if (style != null) {
            Image(
                painter = style.painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(style.painterFraction),
                contentScale = style.contentScale
            )
        }
    }
}

/**
 * Bounces an 80dp logo inside screenSize, given in pixels, and calls onClick when it is tapped.
 */
@Composable
fun FloatingLogo(logoUrl: String, screenSize: IntSize, onClick: () -> Unit = {}) {
    val style = when (logoUrl.lowercase(Locale.getDefault())) {
        "krakow" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_kmk), 1f, ContentScale.FillBounds)
        "warszawa" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_ztm), 0.9f, ContentScale.FillBounds)
        "katowice" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_ztm_katowice_new_logo), 1f, ContentScale.FillBounds)
        "gorzow" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_herb_gorzow_fixed), 0.7f, ContentScale.Fit)
        "torun" -> AnimatedLogoConfig(painterResource(id = R.drawable.ic_torun), 0.8f, ContentScale.Fit)
        else -> null
    }

    // Positions are the logo's top-left corner in pixels; velocities are in pixels per second.
    var xPosition by remember { mutableFloatStateOf(0f) }
    var yPosition by remember { mutableFloatStateOf(0f) }
    var xVelocity by remember { mutableFloatStateOf(0f) }
    var yVelocity by remember { mutableFloatStateOf(0f) }

    val density = LocalDensity.current
    // The logo size in pixels, used to keep the whole circle inside the screen bounds.
    val logoSize = with(density) { 80.dp.toPx() }

    // Keyed on screenSize, so a new size restarts the motion from the starting point with fresh
    // random velocities. A zero size waits without animating.
    LaunchedEffect(screenSize) {
        if (screenSize == IntSize.Zero) return@LaunchedEffect

        // Starts 100 px left of the rightmost valid x and 100 px below the top.
        xPosition = (screenSize.width - logoSize - 100f)
        yPosition = 100f

        // Each axis gets a speed between 300 and 700 px/s, with a random sign.
        xVelocity = Random.nextFloat() * 400f + 300f
        yVelocity = Random.nextFloat() * 400f + 300f
        if (Random.nextBoolean()) xVelocity = -xVelocity
        if (Random.nextBoolean()) yVelocity = -yVelocity

        delay(16L)
        while (true) {
            // Advances by a fixed 16 ms per tick rather than by measured time, so 500 px/s moves 8
            // px per tick even if the delay runs long.
            xPosition += xVelocity * (16f / 1000f)
            yPosition += yVelocity * (16f / 1000f)

            // At an edge, the velocity flips and the position is clamped back inside, so
            // overshooting ticks cannot push the logo outside the bounds.
            if (xPosition <= 0f || xPosition >= screenSize.width - logoSize) {
                xVelocity = -xVelocity
                xPosition = xPosition.coerceIn(0f, screenSize.width - logoSize)
            }

            if (yPosition <= 0f || yPosition >= screenSize.height - logoSize) {
                yVelocity = -yVelocity
                yPosition = yPosition.coerceIn(0f, screenSize.height - logoSize)
            }

            delay(16L)
        }
    }

    // Nothing is drawn until a real size arrives, which matches the early return in the effect.
    if (screenSize != IntSize.Zero) {
        // The offset modifier takes dp, so the pixel positions are converted with the current
        // density.
        val xDp = with(density) { xPosition.toDp() }
        val yDp = with(density) { yPosition.toDp() }
        // Passing this source with a null indication makes the logo clickable without a visual
        // press effect.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .size(80.dp)
                .offset(x = xDp, y = yDp)
                .clip(CircleShape)
                .background(if (style != null) Color.White else Color.Transparent)
                .clickable(interactionSource, null, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (style != null) {
                Image(
                    painter = style.painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(style.painterFraction),
                    contentScale = style.contentScale
                )
            }
        }
    }
}
