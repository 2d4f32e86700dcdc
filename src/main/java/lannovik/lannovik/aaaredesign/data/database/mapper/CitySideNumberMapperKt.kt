/*
 * Tags each side number with cityId through CitySideNumberMapper. A null cityId gives -1.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity

fun List<String>.asCitySideEntity(cityId: Int?): List<CitySideNumberEntity> =
    CitySideNumberMapper.asEntityWithIntValue(this, cityId)
