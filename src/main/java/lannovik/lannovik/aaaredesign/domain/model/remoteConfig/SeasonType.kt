package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

/**
 * Lists the recognised seasons, each with its uppercase name string.
 */
enum class SeasonType(val seasonType: String) {
    WINTER("WINTER"),
    AUTUMN("AUTUMN"),
    VALENTINE("VALENTINE"),
    NONE("NONE");
}
