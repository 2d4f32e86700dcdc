/*
 * Maps each side-number string to a CitySideNumberEntity with the same city id, keeping order and
 * duplicates. A null id becomes -1.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity

object CitySideNumberMapper : EntityMapper<List<String>, List<CitySideNumberEntity>> {

    override fun asEntityWithIntValue(
        domain: List<String>,
        intValue: Int?
    ): List<CitySideNumberEntity> = domain.map { sideNumber ->
        CitySideNumberEntity(
            cityId = intValue ?: -1,
            sideNumber = sideNumber
        )
    }

}
