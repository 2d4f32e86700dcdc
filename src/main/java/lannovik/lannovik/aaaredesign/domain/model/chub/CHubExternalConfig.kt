/*
 * Holds a city id and a flag for whether manual type codes apply.
 */
package lannovik.lannovik.aaaredesign.domain.model.chub

data class CHubExternalConfig(
    val cityId: Int,
    val hasManualTypeCode: Boolean,
)
