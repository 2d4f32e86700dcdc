/*
 * Builds the stored lines record for one city from stop data, keyed by the integer that is passed
 * in.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData

class ChubLinesMapper(): EntityMapper<CHubStopsData, ChubLinesEntity> {
    /**
     * A null city id is stored as -1.
     */
    override fun asEntityWithIntValue(domain: CHubStopsData, intValue: Int?): ChubLinesEntity {
        return ChubLinesEntity(
            cityId = intValue ?: -1,
            lines = domain.lines
        )
    }
}
