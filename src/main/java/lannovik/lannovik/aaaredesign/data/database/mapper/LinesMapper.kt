/*
 * Extension shorthand that delegates to LineMapper, so a CityLine list converts directly with its
 * city and bucket ids.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine

fun List<CityLine>.asLineEntity(cityId: Int, bucketId: Int): List<LineEntity> =
    LineMapper.asEntityWithIntValues(this, cityId, bucketId)
