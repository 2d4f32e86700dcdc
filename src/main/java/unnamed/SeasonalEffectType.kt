package unnamed

/**
 * The particle effects SeasonalEffectOverlay draws; NONE draws nothing.
 */
enum class SeasonalEffectType {
    SNOWFALL,
    LEAVES,
    HEARTS,
    CONFETTI,
    SAKURA,
    NONE
}
