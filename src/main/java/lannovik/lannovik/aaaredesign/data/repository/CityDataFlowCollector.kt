/*
 * Relays a flow of city-data results into a producer channel and writes the payload to local
 * storage on the way. Loading is passed straight through. On success, outdated translations and
 * city config are saved first, then lines, side numbers, tickets and alerts are written. Only
 * after that is the data sent, either directly or through the translation flow. Any upstream error
 * is swapped for one fixed city-details error.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.isCHubCity
import lannovik.lannovik.aaaredesign.constants.enums.toPurchaseCityType
import lannovik.lannovik.aaaredesign.data.CustomError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.mapper.asCitySideEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.asEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.asLineEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeKind
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities

/**
 * A null cityToCheckId marks the saved config as the current city; a non-null one is also used as
 * the fallback city id and passed as the alternate id for tickets.
 */
internal class CityDataFlowCollector<T>(
    private val producerScope: ProducerScope<Any?>,
    private val repository: CityRepositoryImpl,
    private val cityToCheckId: Int?,
    private val selectedCityId: Int
) : FlowCollector<Resource<BaseResponse<CityDataResponse?>?>> {
    override suspend fun emit(value: Resource<BaseResponse<CityDataResponse?>?>) {
        // Reset on every emit and set only when translation data is saved; it decides at the end
        // whether success is sent directly or after translation.
        var isAnyTranslationNotCurrentVersion = false
        when (value) {
            is Resource.Loading -> {
                // trySend does not suspend, and its result is ignored, so a value the channel
                // can't take is dropped.
                producerScope.trySend(Resource.Loading)
            }

            is Resource.Success -> {
                // A missing payload ends this emit with nothing saved. An error is sent only when
                // isSuccess is exactly false and the message is non-empty, so a null isSuccess
                // sends nothing.
                val data =
                    if (value.data?.data != null) value.data?.data ?: return else {
                        if (value.data?.isSuccess == false && !value.data?.message.isNullOrEmpty()) {
                            producerScope.trySend(Resource.Error(value.data?.message.orEmpty()))
                        }
                        return
                    }
                if (!data.isTranslationCurrentVersion) {
                    repository.saveTranslationData(data.translations)
                    isAnyTranslationNotCurrentVersion = true
                }
                if (data.isCurrentVersion.not()) {
                    data.cityConfig?.let {
                        // True only when the purchase city type maps to a CHub city and at least
                        // one ticket type allows a stop-based reduction; a null ticket list gives
                        // false.
                        val canReduce =
                            it.purchaseCityType.toPurchaseCityType().isCHubCity() && data.ticketTypes?.any { item ->
                                item.isReducePriceByStopPossible == true
                            } == true
                        // A stale version with a null cityConfig saves nothing here.
                        repository.saveAndUpdateCityData(
                            cityConfig = it,
                            cityHash = data.cityHash,
                            translationHash = data.translationHash.orEmpty(),
                            versionValidTill = data.versionValidTill,
                            shouldCheckCHubStops = canReduce,
                            isCurrent = cityToCheckId == null
                        )
                    }
                }
                data.lines?.let { l ->
                    if (l.isNotEmpty()) {
                        // Each bucket's lines are flattened with that bucket's id; a null or empty
                        // list leaves stored lines as they are.
                        repository.cityDao.insertCityLines(
                            l.flatMap {
                                it.lines.asLineEntity(
                                    cityId = data.cityId,
                                    bucketId = it.id
                                )
                            },
                            data.cityId
                        )
                    }
                }
                data.sides?.let { s ->
                    if (s.isNotEmpty()) {
                        repository.cityDao.insertCitySideNumbers(s.asCitySideEntity(data.cityId), data.cityId)
                    }
                }
                // Prefer the city from the config, then the checked city, then the selected one
                val cityIdLocal = data.cityConfig?.cityId ?: cityToCheckId ?: selectedCityId
                // Tickets are skipped when both config and ticket types are missing, or when the
                // resolved id is -1. For example, a null config, a null cityToCheckId and
                // selectedCityId -1 resolve to -1, so nothing is written. The unchecked casts
                // assume asEntity returns the entity list for the given kind.
                if (!(data.cityConfig == null && data.ticketTypes.isNullOrEmpty()) && cityIdLocal != -1) {
                    repository.ticketsDao.insertTickets(
                        tickets = repository.ticketTypeListMapper.asEntity(data.ticketTypes),
                        userPopularTickets = data.userPopularTicketTypes.asEntity(
                            cityId = cityIdLocal,
                            ticketTypeKind = TicketTypeKind.UserPopular
                        ) as List<UserPopularTicketTypesEntities>,
                        shortTermTicketTypesEntities = data.shortTermTicketTypes.asEntity(
                            cityId = cityIdLocal,
                            ticketTypeKind = TicketTypeKind.ShortTerm
                        ) as List<ShortTermTicketTypesEntities>,
                        longTermTicketTypesEntities = data.longTermTicketTypes.asEntity(
                            cityId = cityIdLocal,
                            ticketTypeKind = TicketTypeKind.LongTerm
                        ) as List<LongTermTicketTypesEntities>,
                        cityId = cityIdLocal,
                        alternateCityId = cityToCheckId
                    )
                }
                // Alerts are inserted only for a valid id. An empty or null list instead deletes
                // stored alerts for cityIdLocal, and this runs even when the id is -1.
                if (data.cityNotifications.isNullOrEmpty().not()) {
                    if (cityIdLocal != -1) {
                        repository.cityAlertsDao.insertCityAlerts(
                            repository.cityAlertsNotificationListMapper.asEntityWithIntValue(
                                domain = data.cityNotifications,
                                intValue = cityIdLocal
                            )
                        )
                    }
                } else repository.cityAlertsDao.deleteCityAlertsByCityId(cityIdLocal)
                // Storage writes happen before any success is sent, so receivers see data that is
                // already persisted.
                if (!isAnyTranslationNotCurrentVersion) {
                    producerScope.trySend(Resource.Success(data))
                } else {
                    // When translations were outdated, no success is sent here. The translation
                    // flow is collected into CheckForCityDataCollector along with data instead.
                    repository.appTranslationRepositoryImpl.translateAppDataIfNeeded(isAnyTranslationNotCurrentVersion).collect(
                        CheckForCityDataCollector<Any>(producerScope as ProducerScope<Resource<*>>, data)
                    )
                }
            }

            is Resource.Error -> {
                // The upstream error message is discarded in favour of a localized fixed message,
                // with selectedCityId attached as custom data.
                producerScope.trySend(
                    Resource.Error(
                        message = repository.context.getString(AppError.DOWNLOAD_CITY_DETAILS_FROM_API_ERROR.messageId),
                        customErrorType = CustomError.CITY_CONFIG_DETAILS_GET_ERROR,
                        customData = selectedCityId
                    )
                )
            }
        }
    }
}
