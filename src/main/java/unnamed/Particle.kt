/*
 * Describes one animated particle: position, size, fall speed, sideways swing, rotation, colour,
 * scale, alpha, lifetime and burst velocity, with most fields mutable for per-frame updates.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * As a data class, equals and hashCode use all these properties, including mutable ones, so they
 * change as a particle moves.
 */
data class Particle(
    var x: Float,
    var y: Float,
    val size: Float,
    val speed: Float,
    val swingAmplitude: Float,
    val swingFrequency: Float,
    var time: Float = 0f,
    var rotation: Float = 0f,
    val rotationSpeed: Float = 0f,
    var color: Color = Color.White,
    var scale: Float = 1f,
    var alpha: Float = 1f,
    private var scaleDirection: Int = 1,
    var lifeTime: Float = 0f,
    var maxLifeTime: Float = 3f,
    var isActive: Boolean = true,
    var velocityX: Float = 0f,
    var velocityY: Float = 0f,
    var burstOriginX: Float = 0f,
    var burstOriginY: Float = 0f,
)
