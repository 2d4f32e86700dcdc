/*
 * Picks the city to refresh, builds a CityData request and pushes the resulting resource stream
 * into the caller's producer channel. With an id it loads that city's config; otherwise it uses
 * the selected city config and the selected id from the cities list. The stored city hash is sent
 * as empty when the config's version has expired or no tickets exist for the city. The request
 * flow runs on the IO dispatcher while a CityDataFlowCollector consumes it in this scope.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.body.CityData
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.utils.DateTimeUtil

internal suspend fun ProducerScope<Resource<CityConfigEntity>>.checkForCityData(
    cityToCheckId: Int?,
    repository: CityRepositoryImpl
) {
    val selectedCityConfig: CityConfigEntity?
    val selectedCityId: Int
    val newCityData: Flow<Resource<*>>

    if (cityToCheckId != null) {
        selectedCityConfig = repository.cityDao.getCityConfigById(cityToCheckId)
        selectedCityId = cityToCheckId
    } else {
        selectedCityConfig = repository.cityDao.getSelectedCity()
        // When no city is marked selected, -1 is used for the ticket count and as the request id
        // if there is also no config.
        selectedCityId = repository.cityDao.getSelectedCityIdFromCitiesList() ?: -1
    }

    val versionExpireDate = selectedCityConfig?.versionValidTill?.let {
        DateTimeUtil.getDateFromStringUTC(it)
    }

    val areAnyTicketsForCity = repository.ticketsDao.areAnyTicketsForCity(selectedCityId)

    // Example: a versionValidTill in the past, or a ticket count of 0, sets resetHash; a missing
    // config or expiry date alone does not.
    val resetHash = versionExpireDate?.isBeforeNow == true || areAnyTicketsForCity <= 0
    val cityData = CityData(
        selectedCityConfig?.cityId ?: selectedCityId,
        if (resetHash) "" else selectedCityConfig?.cityHash,
        selectedCityConfig?.cityTranslationsHash,
        true
    )
    newCityData = cityDataResultFlow(
        context = repository.context,
        logType = LogErrorType.BASE,
        lannovikCrashlytics = repository.lannovikCrashlytics,
        logger = LoggerFactory.getLogger(Any::class.java),
        repository = repository,
        cityData = cityData
    ).flowOn(Dispatchers.IO)

    // The producer is cast to an untyped channel to fit the collector; these unchecked casts are
    // what the file-level suppression covers.
    newCityData.collect(
        CityDataFlowCollector<Any>(
            producerScope = this as ProducerScope<Any?>,
            repository = repository,
            cityToCheckId = cityToCheckId,
            selectedCityId = selectedCityId
        ) as FlowCollector<Resource<*>>
    )

    // Suspends until the channel is closed or the scope is cancelled, so the producer stays open
    // after collection returns.
    awaitClose()
}
