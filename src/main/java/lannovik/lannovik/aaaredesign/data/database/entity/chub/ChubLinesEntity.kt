/*
 * Pairs a city id with its list of CHubLine values in one record.
 */
package lannovik.lannovik.aaaredesign.data.database.entity.chub

import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine

data class ChubLinesEntity(
  val cityId: Int,
  val lines: List<CHubLine>
)
