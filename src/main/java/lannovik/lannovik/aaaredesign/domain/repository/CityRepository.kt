/*
 * Declares the city data contract: the list of available cities, the selected city and its config,
 * CHub stops and promo tickets, Wejherowo QR codes, line lookups and city alerts. Most members are
 * suspend functions that return a Flow of Resource, which callers collect. Some return plain
 * values instead, such as getCityNameById, which does not suspend and may return null. Many
 * members return Flow<Resource<*>>, so the payload type is not fixed by the contract and callers
 * must cast it or ignore it.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity

interface CityRepository {
    /**
     * forceApiCall has no default value, so every caller has to choose it explicitly.
     */
    suspend fun getCities(forceApiCall: Boolean): Flow<Resource<List<AvailableCitiesEntity>>>
    fun getCityNameById(cityId: Int): String?
    suspend fun getSelectedCity(): Flow<Resource<CityConfigEntity?>>
    /**
     * Returns Unit, so the new selection has to be read back through getSelectedCity or
     * getCityConfigById.
     */
    suspend fun updateSelectedCity(cityId: Int, withoutSavingSelectedData: Boolean = false)

    suspend fun getCHubStops(cityId: Int): Flow<Resource<ChubLinesEntity?>>

    suspend fun getCityConfigById(cityId: Int): CityConfigEntity?

    suspend fun calculateAndGetPromoTicket(
        checkBody: CHubStopTicketPriceCheckBody
    ): Flow<Resource<*>>

    suspend fun checkCHubStopsValid(): Flow<Resource<*>>

    /**
     * cityToCheckId defaults to null, so a call without arguments passes no city id.
     */
    suspend fun checkForCityData(cityToCheckId: Int? = null): Flow<Resource<*>>
    suspend fun getChubStopsData(): Flow<Resource<*>>

    suspend fun reportMissingCity(missingCityBody: MissingCityBody): Flow<Resource<*>>

    suspend fun getCHubRecentlyStopsList(cityId: Int): Flow<Resource<List<RecentlySelectedCHubStopEntity>>>
    suspend fun saveCHubRecentlyStopsList(
        stopsName: List<String>,
        cityId: Int
    ): Flow<Resource<*>>

    /**
     * Nullable list result: callers must handle null as well as an empty list.
     */
    suspend fun getCitySideNumbersByCityId(cityId: Int): List<CitySideNumberEntity>?
    suspend fun checkWejherowoQrCode(): Flow<Resource<*>>

    suspend fun getWejherowoQrCodesFromApi(qrCodeValidTill: String?): Flow<Resource<*>>

    /**
     * Returns a plain non-null list, so a user with no codes is seen as an empty list and not as
     * null.
     */
    suspend fun getUserWejherowoQrCodes(userId: Int): List<WejherowoQrCodes>

    suspend fun forceGetWejherowoQrCodeFromApi(): Flow<Resource<*>>

    suspend fun getCityQrCodePatternByCityId(cityId: Int): String?

    suspend fun ticketTypesAvailableForCity(cityId: Int): Triple<Boolean, Boolean, Boolean>

    /**
     * Needs both a city id and a ticket bucket id, and returns the whole list directly instead of
     * through a Flow.
     */
    suspend fun getCityLinesByBucketId(cityId: Int, ticketBucketId: Int): List<LineEntity>

    suspend fun getCityAlertsList(cityId: Int): Flow<Resource<*>>

    /**
     * Alerts are dismissed per city by a String uniqueId and not by an integer id.
     */
    suspend fun markCityAlertsAsDismissed(
        cityId: Int,
        uniqueId: String
    ): Flow<Resource<*>>
}
