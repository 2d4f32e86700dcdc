/*
 * Draws an animated particle layer of snow, hearts, leaves, confetti or sakura petals, plus an
 * optional text banner, over arbitrary composable content, all driven by a SeasonalEffectConfig.
 * SeasonalEffectOverlay decides whether anything is drawn. EffectLayer builds a list of mutable
 * Particle objects for the current configuration, then runs a per-frame coroutine that passes that
 * same list to updateParticles and bumps a state value so the Canvas redraws it through
 * renderParticles. Each effect type pairs a create, an update and a draw function over the shared
 * list, so particle fields are changed in place rather than replaced. Snow and sakura share one
 * update rule, while confetti particles start inactive and are recycled in bursts.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.isActive

/**
 * A composable that overlays seasonal effects on top of the provided [content].
 *
 * @param config Configuration for the seasonal effect.
 * @param modifier Modifier to be applied to the layout.
 * @param content The composable content to render behind the effects.
 */
@Composable
fun SeasonalEffectOverlay(
    config: SeasonalEffectConfig = SeasonalEffectConfig(SeasonalEffectType.NONE),
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Prepare content and effects container
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The actual application content
        content()

        // Only render the effects if enabled and type is not NONE
        if (config.enabled && config.type != SeasonalEffectType.NONE) {
            // Draw the seasonal effects as an overlay
            EffectLayer(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = 1f },
                config = config
            )

            // If we have text to show for the current seasonal theme
            if (config.showText) {
                // A non-empty customText wins; otherwise a default line is picked per type, and
                // SNOWFALL falls to the else branch, which gives an empty string.
                val displayText = config.customText.ifEmpty {
                    when (config.type) {
                        SeasonalEffectType.CONFETTI -> "Happy Birthday! 🎉"
                        SeasonalEffectType.HEARTS -> "Happy Valentine's Day! 💖"
                        SeasonalEffectType.LEAVES -> "Happy Autumn! 🍂"
                        SeasonalEffectType.SAKURA -> "Spring is here! 🌸"
                        else -> ""
                    }
                }

                // An empty text, as with SNOWFALL and no customText, draws no banner at all.
                if (displayText.isNotEmpty()) {
                    // The banner sits below the status bar plus 32 dp, centred horizontally, and
                    // paints over the particle layer because it is composed after it.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .padding(top = 32.dp),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            text = displayText,
                            style = TextStyle(
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.White,
                                shadow = Shadow(
                                    color = Color.Black.copy(alpha = 0.5f),
                                    offset = Offset(2f, 2f),
                                    blurRadius = 8f
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Owns the particle list and the animation clock for one effect. The list is mutated in place each
 * frame, so redraws are forced through a separate long state that the Canvas reads.
 */
@Composable
private fun EffectLayer(
    modifier: Modifier = Modifier,
    config: SeasonalEffectConfig
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Particle coordinates use the full screen size from the configuration, in pixels, rather than
    // the measured Canvas size; for example, 360 dp at density 3 gives widthPx 1080.
    val widthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
    val heightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
    val currentType = config.type
    // This value is read at composition. The frame loop below is keyed on config.intensity, so a
    // new intensity restarts the loop with the new value.
    val currentIntensity = config.intensity
    val particleCount = config.particleCount
    val minSize = config.minParticleSize
    val maxSize = config.maxParticleSize
    
    // Create particles based on the current configuration
    val particles = remember(currentType, particleCount, minSize, maxSize, widthPx, heightPx) {
        // Particles are rebuilt only when type, count, size range or screen size change; changing
        // intensity alone keeps the existing particles and their positions.
        createParticles(currentType, particleCount, widthPx, heightPx, minSize, maxSize)
    }

    // Use a mutable state to track the current time and trigger redraws
    val timeState = remember { mutableLongStateOf(0L) }

    // Animation frame loop
    LaunchedEffect(config.type, config.intensity, particles) {
        // Set before the first awaitFrame, so the first deltaTime also covers the wait for that
        // frame.
        var lastFrameTime = System.nanoTime()
        
        while (isActive) {
            awaitFrame()
            val currentTime = System.nanoTime()
            // Converts nanoseconds to milliseconds; for example, a 16,666,667 ns gap gives about
            // 16.67. The update functions multiply by 0.001 again to turn this into seconds.
            val deltaTime = (currentTime - lastFrameTime) / 1_000_000f // in milliseconds
            
            // Update particle positions
            updateParticles(
                particles = particles,
                deltaTime = deltaTime,
                screenWidth = widthPx,
                screenHeight = heightPx,
                intensity = currentIntensity,
                type = currentType
            )
            
            // Trigger a redraw by updating state
            timeState.value = currentTime
            // Updated after the particles so that the next delta measures exactly one frame
            // interval.
            lastFrameTime = currentTime
        }
    }

    Canvas(modifier = modifier) {
        // Reading timeState.value makes the canvas redraw on each frame
        @Suppress("UNUSED_VARIABLE")
        val ignoredRead = timeState.value
        // Particles are drawn in list order, so later ones paint over earlier ones.
        renderParticles(this, particles, currentType)
    }
}

/**
 * Sends each particle to the shape drawer for the active type; the type is passed in rather than
 * stored on the particle.
 */
private fun renderParticles(
    drawScope: DrawScope,
    particles: List<Particle>,
    type: SeasonalEffectType
) {
    particles.forEach { particle ->
        if (type == SeasonalEffectType.CONFETTI && !particle.isActive) {
            // Confetti waiting in the pool is skipped, so parked particles at (0,0) or wherever
            // they were deactivated stay invisible.
            return@forEach
        }
        
        when (type) {
            SeasonalEffectType.SNOWFALL -> drawScope.drawSnowflake(particle)
            SeasonalEffectType.HEARTS -> drawScope.drawHeart(particle)
            SeasonalEffectType.LEAVES -> drawScope.drawLeaf(particle)
            SeasonalEffectType.CONFETTI -> drawScope.drawConfetti(particle)
            SeasonalEffectType.SAKURA -> drawScope.drawSakuraPetal(particle)
            // NONE draws nothing.
            SeasonalEffectType.NONE -> {}
        }
    }
}

/**
 * Builds count particles of a single shape. A count of 0 gives an empty list, and the update and
 * draw loops then do nothing.
 */
private fun createParticles(
    type: SeasonalEffectType,
    count: Int,
    screenWidth: Float,
    screenHeight: Float,
    minParticleSize: Float,
    maxParticleSize: Float
): List<Particle> {
    // List(count) runs the block once per index, so each particle gets its own random values.
    return List(count) {
        when (type) {
            SeasonalEffectType.SNOWFALL -> createSnowflake(screenWidth, screenHeight, minParticleSize, maxParticleSize)
            SeasonalEffectType.HEARTS -> createHeart(screenWidth, screenHeight, minParticleSize, maxParticleSize)
            SeasonalEffectType.LEAVES -> createLeaf(screenWidth, screenHeight, minParticleSize, maxParticleSize)
            SeasonalEffectType.CONFETTI -> createConfetti(screenWidth, screenHeight, minParticleSize, maxParticleSize)
            SeasonalEffectType.SAKURA -> createSakuraPetal(screenWidth, screenHeight, minParticleSize, maxParticleSize)
            // NONE falls back to snowflakes; the overlay never calls EffectLayer with NONE.
            SeasonalEffectType.NONE -> createSnowflake(screenWidth, screenHeight, minParticleSize, maxParticleSize)
        }
    }
}

// Particle creation functions
private fun createSnowflake(
    screenWidth: Float,
    screenHeight: Float,
    minSize: Float,
    maxSize: Float
): Particle {
    // Flakes start somewhere in the band one screen height above the top, with y in
    // (-screenHeight, 0], so they enter gradually instead of all appearing at once.
    return Particle(
        x = Random.nextFloat() * screenWidth,
        y = Random.nextFloat() * -screenHeight,
        size = if (minSize > 0 && maxSize > 0) {
            // Both bounds must be positive to use the configured range; for example, min 4 and max
            // 10 give sizes in [4, 10). If either bound is zero or negative, the default applies.
            Random.nextFloat() * (maxSize - minSize) + minSize
        } else {
            // The default size is 2 to 8 px.
            2f + Random.nextFloat() * 6f
        },
        speed = 0.5f + Random.nextFloat() * 1.5f,
        swingAmplitude = 10f + Random.nextFloat() * 30f,
        swingFrequency = 0.005f + Random.nextFloat() * 0.015f,
        rotation = Random.nextFloat() * 360f,
        rotationSpeed = Random.nextFloat() * 2f - 1f,
        color = Color.White
    )
}

/**
 * Hearts are placed anywhere on screen, with y in [0, screenHeight), and pulse in place. Their
 * maxLifeTime of 2 to 4 seconds sets the length of one fade-in, hold and fade-out cycle in
 * updateHearts.
 */
private fun createHeart(
    screenWidth: Float,
    screenHeight: Float,
    minSize: Float,
    maxSize: Float
): Particle {
    // Hearts stay in place: the motion fields are passed as zero
    return Particle(
        Random.nextFloat() * screenWidth,
        Random.nextFloat() * screenHeight,
        if (minSize > 0 && maxSize > 0) {
            Random.nextFloat() * (maxSize - minSize) + minSize
        } else {
            // The default size is 10 to 20 px.
            10f + Random.nextFloat() * 10f
        },
        0f, 0f, 0f, 0f, 0f, 0f,
        listOf(
            Color(0xFFFF1493), // Deep Pink
            Color(0xFFFF69B4), // Hot Pink
            Color(0xFFFFB6C1), // Light Pink
            Color(0xFFFF00FF)  // Magenta
        ).random(Random),
        0f, 0f, 1,
        maxLifeTime = 2f + Random.nextFloat() * 2f
    )
}

/**
 * Like snowflakes, leaves start above the screen, but they sway wider (amplitude 40 to 120) and
 * spin faster (rotationSpeed in [-2.5, 2.5) degrees per frame at intensity 1).
 */
private fun createLeaf(
    screenWidth: Float,
    screenHeight: Float,
    minSize: Float,
    maxSize: Float
): Particle {
    return Particle(
        x = Random.nextFloat() * screenWidth,
        y = Random.nextFloat() * -screenHeight,
        size = if (minSize > 0 && maxSize > 0) {
            Random.nextFloat() * (maxSize - minSize) + minSize
        } else {
            // The default size is 10 to 22 px.
            10f + Random.nextFloat() * 12f
        },
        speed = 0.4f + Random.nextFloat() * 1.2f,
        swingAmplitude = 40f + Random.nextFloat() * 80f,
        swingFrequency = 0.008f + Random.nextFloat() * 0.025f,
        rotation = Random.nextFloat() * 360f,
        rotationSpeed = Random.nextFloat() * 5f - 2.5f,
        color = listOf(
            Color(0xFFFF6347), // Tomato
            Color(0xFFFF8C00), // Dark Orange
            Color(0xFFFFD700), // Gold
            Color(0xFFDC143C), // Crimson
            Color(0xFF8B4513)  // Saddle Brown
        ).random(Random)
    )
}

/**
 * Confetti is created parked at (0,0) and inactive; createBurst later assigns its position,
 * velocity and active flag.
 */
private fun createConfetti(
    screenWidth: Float,
    screenHeight: Float,
    minSize: Float,
    maxSize: Float
): Particle {
    val size = if (minSize > 0 && maxSize > 0) {
        Random.nextFloat() * (maxSize - minSize) + minSize
    } else {
        // The default size is 4 to 12 px, using the same range rule as the other shapes.
        4f + Random.nextFloat() * 8f
    }
    
    return Particle(
        x = 0f, // Will be set when burst is created
        y = 0f, // Will be set when burst is created
        size = size,
        speed = 0f,
        swingAmplitude = 0f,
        swingFrequency = 0f,
        rotation = Random.nextFloat() * 360f,
        rotationSpeed = Random.nextFloat() * 12f - 6f,
        maxLifeTime = 2f + Random.nextFloat() * 1.5f,
        color = listOf(
            Color.Red, 
            Color.Blue, 
            Color.Yellow, 
            Color.Green, 
            Color.Magenta, 
            Color.Cyan,
            Color(0xFFFF6347), // Tomato
            Color(0xFFFF1493)  // Deep Pink
        ).random(Random),
        isActive = false,
        velocityX = 0f,
        velocityY = 0f
    )
}

/**
 * Sakura petals reuse the snowfall motion in updateSnowfall, so only their size, speed, sway, spin
 * and colour differ from snowflakes.
 */
private fun createSakuraPetal(
    screenWidth: Float,
    screenHeight: Float,
    minSize: Float,
    maxSize: Float
): Particle {
    return Particle(
        x = Random.nextFloat() * screenWidth,
        y = Random.nextFloat() * -screenHeight,
        size = if (minSize > 0 && maxSize > 0) {
            Random.nextFloat() * (maxSize - minSize) + minSize
        } else {
            // The default size is 3 to 10 px.
            3f + Random.nextFloat() * 7f
        },
        speed = 0.4f + Random.nextFloat() * 1.3f,
        swingAmplitude = 18f + Random.nextFloat() * 45f,
        swingFrequency = 0.005f + Random.nextFloat() * 0.014f,
        rotation = Random.nextFloat() * 360f,
        rotationSpeed = Random.nextFloat() * 3f - 1.5f,
        color = Color(0xFFFFB7C5)
    )
}

// Creates a burst of particles for confetti effect
private fun createBurst(
    particles: List<Particle>,
    screenWidth: Float,
    screenHeight: Float
) {
    // The burst centre can be anywhere horizontally.
    val centerX = Random.nextFloat() * screenWidth
    val centerY = Random.nextFloat() * screenHeight * 0.7f // Keep in upper part of the screen
    
    // Find inactive particles to recycle
    val inactiveParticles = particles.filter { !it.isActive }
    // A burst has 8 to 15 particles, capped by how many are free; for example, with 5 inactive
    // particles only 5 launch, and with none the burst does nothing.
    val count = (8..15).random().coerceAtMost(inactiveParticles.size)
    
    // Create burst of particles
    inactiveParticles.take(count).forEach { particle ->
        val angle = Random.nextFloat() * 360f
        // Speed is 5 to 13 px per frame, added directly to x and y in updateConfetti.
        val speed = 5f + Random.nextFloat() * 8f // Initial burst speed
        
        // apply changes the shared Particle in place, so the change shows up in the same list that
        // renderParticles draws.
        particle.apply {
            this.x = centerX
            this.y = centerY
            this.burstOriginX = centerX
            this.burstOriginY = centerY
            this.isActive = true
            // Resetting lifeTime restarts the fade schedule in updateConfetti.
            this.lifeTime = 0f
            this.alpha = 1f
            // The angle in degrees is converted to radians. For example, angle 90 with speed 10
            // gives velocityX ≈ 0 and velocityY = 10 - 3 = 7, which moves downward because Canvas
            // y grows downward.
            this.velocityX = cos(Math.toRadians(angle.toDouble())).toFloat() * speed
            // Subtracting 3 shifts every launch upward by 3 px per frame; angle 270 with speed 10
            // gives velocityY -13.
            this.velocityY = sin(Math.toRadians(angle.toDouble())).toFloat() * speed - 3f // Upward bias
            this.rotation = Random.nextFloat() * 360f
            // The colour is drawn again from the same palette as in createConfetti each time a
            // particle is reused.
            this.color = listOf(
                Color.Red, 
                Color.Blue, 
                Color.Yellow, 
                Color.Green, 
                Color.Magenta, 
                Color.Cyan,
                Color(0xFFFF6347), // Tomato
                Color(0xFFFF1493)  // Deep Pink
            ).random(kotlin.random.Random.Default)
        }
    }
}

// Update functions for different particle types
private fun updateParticles(
    particles: List<Particle>,
    deltaTime: Float,
    screenWidth: Float,
    screenHeight: Float,
    intensity: Float,
    type: SeasonalEffectType
) {
    // Routes the shared list to the update rule for the type. That rule must match what
    // createParticles built, since each rule relies on different Particle fields.
    when (type) {
        SeasonalEffectType.SNOWFALL -> updateSnowfall(
            particles, deltaTime, screenWidth, screenHeight, intensity
        )
        SeasonalEffectType.HEARTS -> updateHearts(
            particles, deltaTime, screenWidth, screenHeight
        )
        SeasonalEffectType.LEAVES -> updateLeaves(
            particles, deltaTime, screenWidth, screenHeight, intensity
        )
        SeasonalEffectType.CONFETTI -> updateConfetti(
            particles, deltaTime, screenWidth, screenHeight
        )
        // Sakura uses the snowfall rule.
        SeasonalEffectType.SAKURA -> updateSnowfall(
            particles, deltaTime, screenWidth, screenHeight, intensity
        )
        SeasonalEffectType.NONE -> {}
    }
}

/**
 * Moves each particle down by speed × intensity per frame and sways it sideways along a sine of
 * its own clock. Only that clock uses deltaTime, so the distance per frame is fixed; for example,
 * speed 1 at intensity 2 gives 2 px per frame.
 */
private fun updateSnowfall(
    particles: List<Particle>,
    deltaTime: Float,
    screenWidth: Float,
    screenHeight: Float,
    intensity: Float
) {
    // The clock advances in seconds. With swingFrequency 0.01 the sway is sin(time × 1), a period
    // of about 6.3 s, and amplitude 30 adds at most 30 × 0.016 = 0.48 px per frame at intensity 1.
    particles.forEach { particle ->
        particle.time += deltaTime * 0.001f
        
        // Vertical movement
        particle.y += (particle.speed * intensity)
        
        // Horizontal swaying
        particle.x += sin(particle.time * particle.swingFrequency * 100) * particle.swingAmplitude * 0.016f * intensity
        
        // Rotation
        particle.rotation += particle.rotationSpeed * intensity
        
        // Reset if out of bounds
        if (particle.y > screenHeight + 50) {
            // A flake that passes 50 px below the bottom reappears 50 px above the top at a new x,
            // and its clock resets so its sway restarts at sin(0).
            particle.y = -50f
            particle.x = Random.nextFloat() * screenWidth
            particle.time = 0f
        }
        
        // Wrap around horizontally with a small buffer
        if (particle.x < -50) {
            // The 50 px margin on both sides lets a flake leave the screen fully before it
            // reappears at the opposite edge.
            particle.x = screenWidth + 50
        } else if (particle.x > screenWidth + 50) {
            particle.x = -50f
        }
    }
}

/**
 * Cycles each heart through fade-in, hold and fade-out based on lifeTime / maxLifeTime, then moves
 * it to a new random spot; hearts do not move between resets.
 */
private fun updateHearts(
    particles: List<Particle>,
    deltaTime: Float,
    screenWidth: Float,
    screenHeight: Float
) {
    particles.forEach { particle ->
        particle.lifeTime += deltaTime * 0.001f
        
        // Simple fade in/out
        val progress = particle.lifeTime / particle.maxLifeTime
        when {
            // During the first 20% of life, scale and alpha ramp from 0 to 1; for example,
            // progress 0.1 gives 0.5.
            progress < 0.2f -> {
                particle.scale = progress / 0.2f
                particle.alpha = particle.scale
            }
            // Between 20% and 80% of life, the heart stays at full size and opacity.
            progress < 0.8f -> {
                particle.scale = 1f
                particle.alpha = 1f
            }
            // The last 20% mirrors the ramp; progress 0.9 gives (1 - 0.9) / 0.2 = 0.5.
            progress < 1f -> {
                particle.scale = (1f - progress) / 0.2f
                particle.alpha = particle.scale
            }
            else -> {
                // Reset particle
                particle.x = Random.nextFloat() * screenWidth
                // Gives a new position, sets lifeTime back to 0 and picks a new 2 to 4 s duration.
                // Scale and alpha are set again on the next frame, where progress 0 gives 0.
                particle.y = Random.nextFloat() * screenHeight
                particle.lifeTime = 0f
                particle.maxLifeTime = 2f + Random.nextFloat() * 2f
            }
        }
    }
}

/**
 * Uses the same frame-based fall and wrap as updateSnowfall, but with a stronger sway factor
 * (0.025 instead of 0.016) and an extra cosine bob on y.
 */
private fun updateLeaves(
    particles: List<Particle>,
    deltaTime: Float,
    screenWidth: Float,
    screenHeight: Float,
    intensity: Float
) {
    particles.forEach { particle ->
        particle.time += deltaTime * 0.001f
        
        // Vertical movement scaled by intensity
        val fallSpeed = particle.speed * intensity
        particle.y += fallSpeed
        
        // Horizontal swaying
        val swayFactor = 0.025f * intensity
        particle.x += sin(particle.time * particle.swingFrequency * 100) * 
                     particle.swingAmplitude * swayFactor
        
        // Vertical oscillation
        val verticalOscillation = cos(particle.time * particle.swingFrequency * 80) * 0.5f * intensity
        // The bob is at most ±0.5 × intensity px per frame. With speed 0.4 at intensity 1, a frame
        // where the cosine is near -1 moves the leaf up by 0.1 px.
        particle.y += verticalOscillation
        
        // Rotation
        particle.rotation += particle.rotationSpeed * intensity
        
        // Reset if out of bounds
        if (particle.y > screenHeight + 50) {
            particle.y = -50f
            particle.x = Random.nextFloat() * screenWidth
            particle.time = 0f
            // A leaf also gets a new random rotation when it is recycled.
            particle.rotation = Random.nextFloat() * 360f
        }
        
        // Wrap around horizontally with a small buffer
        if (particle.x < -50) {
            particle.x = screenWidth + 50
        } else if (particle.x > screenWidth + 50) {
            particle.x = -50f
        }
    }
}

/**
 * Starts a burst with a 2% chance per frame, about 1.2 bursts per second at 60 frames per second,
 * then steps each active particle forward in per-frame pixel units.
 */
private fun updateConfetti(
    particles: List<Particle>,
    deltaTime: Float,
    screenWidth: Float,
    screenHeight: Float
) {
    // Occasionally create a new burst
    if (Random.nextFloat() < 0.02f) { // 2% chance per frame to create a new burst
        createBurst(particles, screenWidth, screenHeight)
    }
    
    particles.forEach { particle ->
        if (!particle.isActive) return@forEach
        
        // lifeTime counts real time in seconds, while the motion below is counted per frame.
        particle.lifeTime += deltaTime * 0.001f
        
        // Confetti physics
        particle.velocityY += 0.15f // gravity
        // Gravity is added before the position update, so each frame's move includes that frame's
        // pull; for example, velocityY -13 reaches zero after about 87 frames.
        particle.x += particle.velocityX
        particle.y += particle.velocityY
        particle.rotation += particle.rotationSpeed
        
        // Fade out near the end of its life
        val progress = particle.lifeTime / particle.maxLifeTime
        if (progress > 0.7f) {
            // Alpha drops linearly over the last 30% of life; for example, progress 0.85 gives 1 -
            // 0.15 / 0.3 = 0.5, and coerceIn keeps it in [0, 1] once progress passes 1.
            particle.alpha = (1f - (progress - 0.7f) / 0.3f).coerceIn(0f, 1f)
        } else {
            particle.alpha = 1f
        }
        
        // Deactivate if out of bounds or too old
        if (particle.lifeTime >= particle.maxLifeTime || 
            particle.y > screenHeight + 100 || 
            particle.x < -100 || 
            particle.x > screenWidth + 100) {
            // Inactive particles stay in the list and become candidates for the next createBurst,
            // while renderParticles skips them.
            particle.isActive = false
        }
    }
}

// Drawing functions
private fun DrawScope.drawSnowflake(particle: Particle) {
    // Builds six arms, all rotated by particle.rotation around the flake's centre, and each arm
    // carries a pair of branches at half and at three-quarter length.
    val center = Offset(particle.x, particle.y)
    val length = particle.size
    // Stroke widths scale with size: 15% for the main arms, then 10% and 8% for the branches.
    val strokeWidth = particle.size * 0.15f
    
    // Draw a simple snowflake shape
    withTransform({
        rotate(particle.rotation, center)
    }) {
        // Draw 6 lines for the snowflake shape
        for (i in 0 until 6) {
            // Gives 0, 60, 120, 180, 240 and 300 degrees, in radians.
            val angle = Math.toRadians((i * 60f).toDouble())
            val endX = center.x + cos(angle).toFloat() * length
            val endY = center.y + sin(angle).toFloat() * length
            
            // Draw main line
            drawLine(
                color = particle.color,
                start = center,
                end = Offset(endX, endY),
                strokeWidth = strokeWidth,
                alpha = 0.9f
            )
            
            // Draw small branches at +/- 45 degrees
            val branchLength = length * 0.3f
            // The branches point 45 degrees to either side of the arm.
            val branchAngle1 = angle + Math.PI / 4
            val branchAngle2 = angle - Math.PI / 4
            
            // The first pair starts halfway along the arm; for example, length 8 puts the start 4
            // px from the centre, with branches 2.4 px long.
            val branchStartX = center.x + cos(angle).toFloat() * (length * 0.5f)
            val branchStartY = center.y + sin(angle).toFloat() * (length * 0.5f)
            
            drawLine(
                color = particle.color,
                start = Offset(branchStartX, branchStartY),
                end = Offset(
                    branchStartX + cos(branchAngle1).toFloat() * branchLength,
                    branchStartY + sin(branchAngle1).toFloat() * branchLength
                ),
                strokeWidth = particle.size * 0.1f,
                alpha = 0.8f
            )
            
            drawLine(
                color = particle.color,
                start = Offset(branchStartX, branchStartY),
                end = Offset(
                    branchStartX + cos(branchAngle2).toFloat() * branchLength,
                    branchStartY + sin(branchAngle2).toFloat() * branchLength
                ),
                strokeWidth = particle.size * 0.1f,
                alpha = 0.8f
            )
            
            // Additional smaller branches for more detail
            val smallBranchLength = branchLength * 0.6f
            
            // The second pair sits at 75% of the arm, with branches 60% as long as the first pair;
            // length 8 gives a start 6 px out and branches 1.44 px long.
            val smallBranchStartX = center.x + cos(angle).toFloat() * (length * 0.75f)
            val smallBranchStartY = center.y + sin(angle).toFloat() * (length * 0.75f)
            
            drawLine(
                color = particle.color,
                start = Offset(smallBranchStartX, smallBranchStartY),
                end = Offset(
                    smallBranchStartX + cos(branchAngle1).toFloat() * smallBranchLength,
                    smallBranchStartY + sin(branchAngle1).toFloat() * smallBranchLength
                ),
                strokeWidth = particle.size * 0.08f,
                alpha = 0.7f
            )
            
            drawLine(
                color = particle.color,
                start = Offset(smallBranchStartX, smallBranchStartY),
                end = Offset(
                    smallBranchStartX + cos(branchAngle2).toFloat() * smallBranchLength,
                    smallBranchStartY + sin(branchAngle2).toFloat() * smallBranchLength
                ),
                strokeWidth = particle.size * 0.08f,
                alpha = 0.7f
            )
        }
        
        // Draw center circle
        drawCircle(
            color = particle.color,
            radius = particle.size * 0.2f,
            center = center,
            alpha = 0.95f
        )
    }
}

/**
 * Scales the heart shape by particle.scale from updateHearts, so the heart shrinks to nothing at
 * scale 0. Unlike the other shapes, it ignores rotation.
 */
private fun DrawScope.drawHeart(particle: Particle) {
    val size = particle.size * particle.scale
    val centerX = particle.x
    val centerY = particle.y
    
    val path = Path().apply {
        // The path starts at the top notch, 0.3 × size above the centre, and traces the left lobe,
        // then the bottom tip 0.9 × size below, then the right lobe back to the notch. It spans
        // ±0.8 × size horizontally, so size 20 gives ±16 px.
        moveTo(centerX, centerY - size * 0.3f)
        
        // Left curve
        cubicTo(
            centerX - size * 0.2f, centerY - size * 0.8f,
            centerX - size * 0.8f, centerY - size * 0.8f,
            centerX - size * 0.8f, centerY - size * 0.2f
        )
        
        // Bottom left
        cubicTo(
            centerX - size * 0.8f, centerY + size * 0.2f,
            centerX - size * 0.5f, centerY + size * 0.6f,
            centerX, centerY + size * 0.9f
        )
        
        // Bottom right
        cubicTo(
            centerX + size * 0.5f, centerY + size * 0.6f,
            centerX + size * 0.8f, centerY + size * 0.2f,
            centerX + size * 0.8f, centerY - size * 0.2f
        )
        
        // Right curve
        cubicTo(
            centerX + size * 0.8f, centerY - size * 0.8f,
            centerX + size * 0.2f, centerY - size * 0.8f,
            centerX, centerY - size * 0.3f
        )
        
        close()
    }
    
    // The opacity comes from the fade computed in updateHearts.
    drawPath(path, color = particle.color, alpha = particle.alpha)
}

/**
 * Draws a leaf as three overlapping circles rotated about the particle position: a body, a smaller
 * upper lobe and a small stem dot below.
 */
private fun DrawScope.drawLeaf(particle: Particle) {
    val size = particle.size
    
    // Main leaf body
    withTransform({
        rotate(particle.rotation, Offset(particle.x, particle.y))
    }) {
        // Draw main leaf shape
        drawCircle(
            color = particle.color,
            radius = size * 0.6f,
            center = Offset(particle.x, particle.y),
            alpha = 0.85f
        )
        
        // Draw additional leaf details
        drawCircle(
            color = particle.color,
            radius = size * 0.4f,
            center = Offset(particle.x, particle.y - size * 0.4f),
            alpha = 0.85f
        )
        
        // Draw stem
        drawCircle(
            color = particle.color.copy(alpha = 0.7f),
            radius = size * 0.15f,
            center = Offset(particle.x, particle.y + size * 0.7f),
            alpha = 0.7f
        )
    }
}

/**
 * Draws an upright rectangle 0.6 × size wide and 1.2 × size tall, centred on the particle and
 * rotated about that centre; size 10 gives a 6 × 12 px piece.
 */
private fun DrawScope.drawConfetti(particle: Particle) {
    val size = particle.size
    
    // Draw rectangular confetti
    val confettiWidth = size * 0.6f
    val confettiHeight = size * 1.2f
    
    withTransform({
        rotate(particle.rotation, Offset(particle.x, particle.y))
    }) {
        // Main confetti rectangle
        drawRect(
            color = particle.color,
            topLeft = Offset(particle.x - confettiWidth/2, particle.y - confettiHeight/2),
            size = Size(confettiWidth, confettiHeight),
            alpha = particle.alpha
        )
    }
}

/**
 * Draws five circles spaced 72 degrees apart at half the size from the centre, plus a pale centre
 * dot, all rotated by particle.rotation.
 */
private fun DrawScope.drawSakuraPetal(particle: Particle) {
    val size = particle.size
    
    withTransform({
        rotate(particle.rotation, Offset(particle.x, particle.y))
    }) {
        val petalRadius = size * 0.35f
        val petalOffset = size * 0.5f
        
        // Draw 5 petals in a circular pattern
        for (i in 0 until 5) {
            // Starting at -90 puts the first petal straight up, because Canvas y grows downward; i
            // = 1 gives -18 degrees.
            val angle = i * 72f - 90f // Start from top
            val x = particle.x + cos(Math.toRadians(angle.toDouble())).toFloat() * petalOffset
            val y = particle.y + sin(Math.toRadians(angle.toDouble())).toFloat() * petalOffset
            
            drawCircle(
                color = particle.color,
                radius = petalRadius,
                center = Offset(x, y),
                alpha = 0.8f
            )
        }
        
        // Draw center
        drawCircle(
            color = Color(0xFFFFE4B5), // Pale center
            radius = size * 0.15f,
            center = Offset(particle.x, particle.y),
            alpha = 0.9f
        )
    }
}
