package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody

interface CityRepository {
    /**
     * The list inside each response is nullable, so callers must handle both null and empty.
     */
    suspend fun getCities(forceApiCall: Boolean): Flow<ApiResponse<List<CityConfigEntity>?>>
    /**
     * Not suspending and returns a non-null String, so callers get a name without a Flow.
     */
    fun getCityNameById(cityId: Int): String
    suspend fun getSelectedCity(): Flow<ApiResponse<SelectedCityEntity?>>
    /**
     * When omitted, withoutSavingSelectedData is false.
     */
    suspend fun updateSelectedCity(cityId: Int, withoutSavingSelectedData: Boolean = false)

    suspend fun getCHubStops(cityId: Int): Flow<ApiResponse<List<CHubStopDataResponse>>>

    /**
     * Returns null when no config is available for the given id.
     */
    suspend fun getCityConfigById(cityId: Int): CityConfigEntity?

    suspend fun calculateAndGetPromoTicket(
        checkBody: CHubStopTicketPriceCheckBody
    ): Flow<ApiResponse<TrwpCheckPriceResponseData?>>

    suspend fun checkCHubStopsValid(): Flow<ApiResponse<List<CHubStopsHashResponse>>>

    /**
     * When omitted, cityToCheckId is null.
     */
    suspend fun checkForCityData(cityToCheckId: Int? = null): Flow<ApiResponse<Unit>>
    suspend fun getChubStopsData(): Flow<ApiResponse<List<ChubStopData>>>

    suspend fun reportMissingCity(missingCityBody: MissingCityBody): Flow<ApiResponse<MissingCityResponse>>

    /**
     * Reading gives a nullable Set, so stop names come back without duplicates. Saving takes a
     * List.
     */
    suspend fun getCHubRecentlyStopsList(cityId: Int): Flow<ApiResponse<Set<String>?>>
    suspend fun saveCHubRecentlyStopsList(
        stopsName: List<String>,
        cityId: Int
    ): Flow<ApiResponse<Unit>>

    suspend fun getCitySideNumbersByCityId(cityId: Int): List<CitySideNumberEntity>?
    suspend fun checkWejherowoQrCode(): Flow<ApiResponse<WejherowoQrCodesData?>?>

    suspend fun getWejherowoQrCodesFromApi(qrCodeValidTill: String): Flow<ApiResponse<List<WejherowoQrCodeDataFromApi>>>

    suspend fun getUserWejherowoQrCodes(userId: Int): List<WejherowoQrCodes>

    suspend fun forceGetWejherowoQrCodeFromApi(): Flow<ApiResponse<String?>>

    /**
     * Returns a non-null String directly, with no ApiResponse wrapping.
     */
    suspend fun getCityQrCodePatternByCityId(cityId: Int): String

    /**
     * The three flags come back unnamed in a Triple. Callers must read the components in the order
     * the implementation fills them.
     */
    suspend fun ticketTypesAvailableForCity(cityId: Int): Triple<Boolean, Boolean, Boolean>

    suspend fun getCityLinesByBucketId(cityId: Int, ticketBucketId: Int): List<LineEntity>

    suspend fun getCityAlertsList(cityId: Int): Flow<ApiResponse<List<CityAlertEntity>>>

    suspend fun markCityAlertsAsDismissed(
        cityId: Int,
        uniqueId: String
    ): Flow<ApiResponse<Unit>>
}
