/*
 * Converts city responses into database entities and back again. The plain conversion marks no
 * city as current and leaves the selection date empty. The suspend variant first reads the stored
 * city list and the selected city from CityDao, so each new entity keeps the last selection date
 * already known for that city and is flagged current when its id equals the given value.
 * Converting back replaces a missing name with an empty translatable field.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.domain.model.cities.AvailableCitiesResponse
import kotlinx.coroutines.CoroutineScope

class AvailableCitiesListResponseMapper(
    val cityDao: CityDao,
    @IoCoroutineScope val coroutineScope: CoroutineScope
) : EntityMapper<List<AvailableCitiesResponse>, List<AvailableCitiesEntity>> {
    /**
     * A missing name gives an empty display name.
     */
    override fun asEntity(domain: List<AvailableCitiesResponse>): List<AvailableCitiesEntity> {
        return domain.map {
            AvailableCitiesEntity(
                id = it.id,
                name = it.name,
                displayName = it.name?.display ?: "",
                location = it.location,
                isComingSoon = it.isComingSoon,
                isCurrentCity = false,
                lastSelectionDate = null
            )
        }
    }

    /**
     * Must run inside a coroutine because it queries CityDao. When intValue is null, no city is
     * current and no selected-city lookup happens.
     */
    override suspend fun asEntityWithIntValueSync(
        domain: List<AvailableCitiesResponse>,
        intValue: Int?
    ): List<AvailableCitiesEntity> {
        val currentCityList = cityDao.getAvailableCitiesList()
        val selectedCity = intValue?.let { cityDao.getAvailableCityById(intValue) }
        return domain.map {
            // If the stored list is null, or a city is not in it, that city's date stays null
            // unless it is the selected city.
            val currentCity = currentCityList?.find { city -> city.id == it.id }
            AvailableCitiesEntity(
                id = it.id,
                name = it.name,
                displayName = it.name?.display ?: "",
                location = it.location,
                isComingSoon = it.isComingSoon,
                isCurrentCity = intValue != null && it.id == intValue,
                // the selected city keeps its stored date, the rest take it from the current list
                lastSelectionDate = if (intValue != null && it.id == intValue && selectedCity != null) {
                    selectedCity.lastSelectionDate
                } else {
                    currentCity?.lastSelectionDate
                }
            )
        }
    }

    override fun asDomain(entity: List<AvailableCitiesEntity>): List<AvailableCitiesResponse> {
        return entity.map {
            AvailableCitiesResponse(
                id = it.id,
                name = it.name ?: TranslatableField("", ""),
                location = it.location,
                isComingSoon = it.isComingSoon
            )
        }
    }

}
