/*
 * Turns each CityLine into a LineEntity tagged with the given city and bucket ids, keeping input
 * order.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityLine

object LineMapper : EntityMapper<List<CityLine>, List<LineEntity>> {
    override fun asEntityWithIntValues(domain: List<CityLine>, cityId: Int, bucketId: Int): List<LineEntity> = domain.map {
        // A null name or group becomes an empty string.
        LineEntity(
            cityId,
            bucketId,
            it.name ?: "",
            it.group ?: ""
        )
    }
}
