/*
 * Holds an integer city id together with a boolean flag for manual type codes.
 */
package lannovik.lannovik.model.mtCore

data class CHubExternalConfig(
    val cityId: Int,
    val hasManualTypeCode: Boolean
)
