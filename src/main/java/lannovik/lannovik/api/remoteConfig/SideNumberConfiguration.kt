/*
 * Holds a minimum and maximum length for one city id.
 */
package lannovik.lannovik.api.remoteConfig

public data class SideNumberConfiguration (

    val cityId: Int,
    val minLength: Int,
    val maxLength: Int
)
