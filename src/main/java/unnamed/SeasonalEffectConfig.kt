package unnamed

/**
 * Konfigurationsklasse für einen saisonalen Effekt.
 */
data class SeasonalEffectConfig(
    val type: SeasonalEffectType = SeasonalEffectType.SNOWFALL,
    val enabled: Boolean = true,
    val particleCount: Int = 50,
    val intensity: Float = 1.0f,
    val minParticleSize: Float = 0.0f,
    val maxParticleSize: Float = 0.0f,
    val showText: Boolean = false,
    val customText: String = ""
)
