/*
 * Gives stop data a direct conversion to its per-city lines entity, creating a new ChubLinesMapper
 * for each call.
 */
@file:JvmName("ChubLinesMapperKt")

package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData

fun CHubStopsData.asEntity(cityId: Int): ChubLinesEntity = ChubLinesMapper().asEntityWithIntValue(this, cityId)
