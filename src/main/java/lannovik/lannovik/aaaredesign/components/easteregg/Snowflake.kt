/*
 * Holds one flake's mutable position and swing phase, plus its fixed size, speed and swing.
 */
package lannovik.lannovik.aaaredesign.components.easteregg

data class Snowflake(
    var x: Float,
    var y: Float,
    val size: Float,
    val speed: Float,
    val swingAmplitude: Float,
    val swingFrequency: Float,
    var time: Float = 0f
)
