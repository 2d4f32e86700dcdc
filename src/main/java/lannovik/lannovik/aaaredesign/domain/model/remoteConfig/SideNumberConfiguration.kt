package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

/**
 * Holds a minimum and maximum side number length for one city.
 */
data class SideNumberConfiguration(
    val cityId: Int,
    val minLength: Int,
    val maxLength: Int
)
