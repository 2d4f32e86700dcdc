/*
 * Extension shortcuts that build a CityConfigEntity from a CityConfig through CityConfigMapper.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.domain.model.city.CityConfig

fun CityConfig.asEntity(): CityConfigEntity =
    CityConfigMapper.asEntity(this)

/**
 * isCurrentCity is set to true here.
 */
fun CityConfig.asEntity(shouldCheckCHubStops: Boolean): CityConfigEntity =
    CityConfigMapper.asEntityWithBooleanValue(this, shouldCheckCHubStops)

/**
 * The argument order matches the mapper's indexes: index 0 is shouldCheckCHubStops and index 1 is
 * isCurrent.
 */
fun CityConfig.asEntity(shouldCheckCHubStops: Boolean, isCurrent: Boolean): CityConfigEntity =
    CityConfigMapper.asEntityWithBooleanValues(this, shouldCheckCHubStops, isCurrent)
