/*
 * Reads and writes city data by combining several DAOs, the app data store and the API service
 * behind the CityRepository interface. Most methods return cold flows that first emit
 * Resource.Loading and then hand work to helper blocks and collectors that receive this
 * repository, so those helpers reach the DAOs and mappers through its internal members.
 * Network-backed flows run their producers on Dispatchers.IO, and their output is relayed through
 * collectors cast to FlowCollector, which is why unchecked-cast warnings are suppressed for the
 * whole file. The selected city is kept in two places, the data store and the city DAO, and
 * updateSelectedCity writes both before refreshing the widget.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.services.AppApiService
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseCityType
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.constants.enums.isTicketToActivationAfterPurchase
import lannovik.lannovik.aaaredesign.constants.enums.toPurchaseCityType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.asEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.AvailableCitiesListResponseMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.CityAlertNotificationListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeMapper
import lannovik.lannovik.aaaredesign.di.CrashlitycsWithoutCityManger
import lannovik.lannovik.aaaredesign.domain.model.AppTranslations
import lannovik.lannovik.aaaredesign.domain.model.body.MissingCityBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopTicketPriceCheckBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubStopsData
import lannovik.lannovik.aaaredesign.domain.model.city.CityConfig
import lannovik.lannovik.aaaredesign.domain.repository.CityRepository
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.isCHubCity
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * Constructor dependencies marked internal can be read by same-module helper blocks and collectors
 * that are given this instance as their repository argument; the private ones are used only inside
 * this class.
 */
class CityRepositoryImpl(
    val context: Context,
    internal val cityDao: CityDao,
    private val appTranslationsDao: AppTranslationsDao,
    internal val apiService: AppApiService,
    @param:CrashlitycsWithoutCityManger internal val lannovikCrashlytics: LannovikCrashlytics,
    internal val ticketsDao: TicketsDao,
    internal val availableCitiesListResponseMapper: AvailableCitiesListResponseMapper,
    internal val ticketTypeListMapper: TicketTypeListMapper,
    private val ticketTypeMapper: TicketTypeMapper,
    internal val appTranslationRepositoryImpl: AppTranslationRepositoryImpl,
    internal val appDataStore: AppDataStore,
    private val cHubDao: CHubDao,
    internal val cityAlertsDao: CityAlertsDao,
    internal val cityAlertsNotificationListMapper: CityAlertNotificationListMapper
) : CityRepository {

    /**
     * runBlocking blocks the calling thread until the DAO lookup finishes, so the result is
     * available from a non-suspending call; null comes back when no config exists for the id or
     * its displayName is null.
     */
    override fun getCityNameById(cityId: Int): String? {
        return runBlocking {
            cityDao.getCityConfigById(cityId)?.displayName
        }
    }

    /**
     * CitiesFlowBlock is invoked with the flow's own collector, and any exception from it is
     * passed, together with that collector, to CitiesCatchBlock; flowOn moves both the block and
     * the catch onto the IO dispatcher.
     */
    override suspend fun getCities(forceApiCall: Boolean): Flow<Resource<List<AvailableCitiesEntity>>> {
        return flow {
            CitiesFlowBlock(forceApiCall, this@CityRepositoryImpl)(this)
        }.catch { throwable ->
            CitiesCatchBlock().invoke(this, throwable)
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun reportMissingCity(missingCityBody: MissingCityBody): Flow<Resource<*>> = flow {
        // Loading is emitted before the request starts, so observers see it even if the report
        // call fails at once.
        emit(Resource.Loading)

        // The report runs on IO while the wrapping collector forwards its items into this outer
        // flow; the cast to FlowCollector of Resource<Any?> is what lets the generic collector
        // accept the inner flow's element type.
        reportMissingCityFlow(
            context,
            LogErrorType.BASE,
            lannovikCrashlytics,
            LoggerFactory.getLogger(Any::class.java),
            repository = this@CityRepositoryImpl,
            missingCityBody = missingCityBody
        ).flowOn(Dispatchers.IO).collect(ReportMissingCityCollector<Any>(this) as FlowCollector<Resource<Any?>>)
    }

    /**
     * The data store is updated before the DAO, and the widget refresh runs last inside
     * coroutineScope, which suspends until any child coroutines started there have finished, so
     * the method returns only after the refresh work completes.
     */
    override suspend fun updateSelectedCity(cityId: Int, withoutSavingSelectedData: Boolean) {
        appDataStore.updateSelectedCityId(cityId)
        cityDao.updateSelectedCity(cityId, withoutSavingSelectedData)
        coroutineScope {
            refreshSelectedCityWidget(this@CityRepositoryImpl)
        }
    }

    /**
     * The DAO is read once, so later changes to the selected city are not pushed; the value sent
     * with Success may be null when no city is selected.
     */
    override suspend fun getSelectedCity(): Flow<Resource<CityConfigEntity?>> = callbackFlow {
        trySend(Resource.Loading)

        val selectedCity = cityDao.getSelectedCity()
        trySend(element = Resource.Success(selectedCity))

        // awaitClose with an empty block keeps the channel open, so the flow does not complete
        // after its single value and ends only when the collector cancels.
        awaitClose {}
    }.catch { throwable ->
        SelectedCityCatchBlock<CityConfigEntity?>()(this, throwable)
    }

    /**
     * Sends one snapshot of the available cities and then stays open until cancelled, without
     * completing or observing later changes.
     */
    internal suspend fun getCitiesFromDb(): Flow<List<AvailableCitiesEntity>> = callbackFlow {
        val cities = cityDao.getAvailableCitiesList()
        trySend(cities)
        awaitClose {}
    }

    /**
     * The inner flow runs collectCitiesFromApi on IO, and CitiesFetchCollector gets both the outer
     * collector and this repository, so results can be re-emitted and also acted on through the
     * repository.
     */
    internal suspend fun fetchCitiesFromApi(): Flow<Resource<*>> = flow {
        emit(Resource.Loading)

        flow<Resource<Any?>> {
            collectCitiesFromApi(
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java),
                this@CityRepositoryImpl
            )
        }.flowOn(Dispatchers.IO).collect(CitiesFetchCollector<Any?>(this, repository = this@CityRepositoryImpl) as FlowCollector<Resource<Any?>>)
    }

    override suspend fun checkForCityData(cityToCheckId: Int?): Flow<Resource<*>> {
        return callbackFlow {
            // This call passes two arguments, so it resolves to the two-parameter checkForCityData
            // helper running in the producer scope, not to this one-parameter member.
            checkForCityData(
                cityToCheckId,
                repository = this@CityRepositoryImpl
            )
        }.flowOn(Dispatchers.IO)
    }

    internal suspend fun saveTranslationData(translations: List<AppTranslations>) {
        // An empty list skips the DAO call, so no insert is attempted.
        if (translations.isNotEmpty()) {
            appTranslationsDao.insertCityTranslations(translations.asEntity())
        }
    }

    internal suspend fun saveAndUpdateCityData(
        cityConfig: CityConfig,
        cityHash: String?,
        translationHash: String?,
        versionValidTill: String?,
        shouldCheckCHubStops: Boolean,
        isCurrent: Boolean? = null
    ) {
        // The stored CHub stops hash is kept only for CHub cities that still need the stops check
        val currentCityCHubDataHash = if (
            cityConfig.purchaseCityType.enumCityTypeToAppCity().isCHubCity()
            && shouldCheckCHubStops
        ) cityDao.getCityConfigById(cityConfig.cityId)?.cHubStopTicketHash else null

        // When isCurrent is null the entity is built with asEntity's own default for that field
        // instead of an explicit value.
        val cityConfigEntity = if (isCurrent != null) {
            cityConfig.asEntity(shouldCheckCHubStops = shouldCheckCHubStops, isCurrent = isCurrent)
        } else {
            cityConfig.asEntity(shouldCheckCHubStops = shouldCheckCHubStops)
        }
        // The config row is inserted first so that the following update of hashes and validity has
        // an existing row to match by cityId; the CHub hash read above was taken before this
        // insert replaced the row and is written back here. For a non-CHub city, or when
        // shouldCheckCHubStops is false, null is written as the CHub stop hash.
        cityDao.insertCityConfig(cityConfigEntity)
        cityDao.updateCityConfigData(
            cityHash = cityHash,
            translationHash = translationHash,
            versionValidTill = versionValidTill,
            cityId = cityConfig.cityId,
            shouldCheckCHubStops = shouldCheckCHubStops,
            cHubStopHash = currentCityCHubDataHash
        )
    }

    override suspend fun getCityQrCodePatternByCityId(cityId: Int): String? {
        return cityDao.getCityQrCodePatternByCityId(cityId)
    }

    override suspend fun getCitySideNumbersByCityId(cityId: Int): List<CitySideNumberEntity>? {
        return cityDao.getCitySideNumbersByCityId(cityId)
    }

    override suspend fun getCityConfigById(cityId: Int): CityConfigEntity? {
        return cityDao.getCityConfigById(cityId)
    }

    /**
     * A null result from the DAO is turned into an empty list, so callers never receive null.
     */
    override suspend fun getCityLinesByBucketId(cityId: Int, ticketBucketId: Int): List<LineEntity> {
        return cityDao.getLinesForCityByBucketId(
            cityId = cityId,
            ticketBucketId = ticketBucketId
        ) ?: emptyList()
    }

    /**
     * The stored CHub stops hash of the selected city is read before the check and passed to it;
     * it is null when there is no selected city or no stored hash.
     */
    override suspend fun checkCHubStopsValid(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        val currentCityCHubStopsDataHash = cityDao.getSelectedCity()?.cHubStopTicketHash

        // Results from the IO-side check flow are relayed by CheckCHubStopsValidCollector into
        // this callbackFlow's channel, and the outer flow then stays open until cancelled.
        flow {
            CheckCHubStopsValidResultFlow(
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java),
                repository = this@CityRepositoryImpl,
                cHubStopsHash = currentCityCHubStopsDataHash
            )(this)
        }.flowOn(Dispatchers.IO).collect(CheckCHubStopsValidCollector<Any>(this) as FlowCollector<Resource<*>>)

        awaitClose {}
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches CHub stops on IO and relays each result through ChubStopsCollector, which also holds
     * this repository; the flow stays open after the fetch until the collector cancels.
     */
    override suspend fun getChubStopsData(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        flow {
            ChubStopsFetchBlock(
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java),
                repository = this@CityRepositoryImpl
            )(this)
        }.flowOn(Dispatchers.IO).collect(
            ChubStopsCollector(this, repository = this@CityRepositoryImpl)
        )

        awaitClose {}
    }.flowOn(Dispatchers.IO)

    /**
     * The city id comes from the data store, not from the DAO's selected-city row, so the two must
     * agree for stops to be stored under the right city.
     */
    suspend fun updateCHubStopsData(cHubStopsData: CHubStopsData?) {
        val cityId = appDataStore.selectedCityId().toInt()

        // Without data the hash is stored as the literal "null"
        cityDao.updateCHubStopsTicketDataHash(
            cHubStopHash = cHubStopsData?.version ?: "null",
            cityId = cityId
        )
        // Lines are replaced only when data was supplied and maps to an entity; with null data the
        // hash is changed but previously stored lines remain.
        cHubStopsData?.asEntity(cityId)?.let {
            cHubDao.insertChubLinesAndDeleteOld(it, cityId)
        }
    }

    /**
     * One-shot read: emits Loading, then the stored lines for the city, which may be null.
     */
    override suspend fun getCHubStops(cityId: Int): Flow<Resource<ChubLinesEntity?>> = flow {
        emit(Resource.Loading)
        emit(Resource.Success(cHubDao.getChubLinesByCity(cityId)))
    }

    /**
     * One-shot read of the recently selected stops for the city, with no ordering applied here.
     */
    override suspend fun getCHubRecentlyStopsList(cityId: Int): Flow<Resource<List<RecentlySelectedCHubStopEntity>>> = flow {
        emit(Resource.Loading)
        emit(Resource.Success(cHubDao.getLastSelectedCHubStopsListByCity(cityId)))
    }

    override suspend fun saveCHubRecentlyStopsList(stopsName: List<String>, cityId: Int): Flow<Resource<*>> = flow {
        emit(Resource.Loading)

        val currentSavedStopsList =
            cHubDao.getLastSelectedCHubStopsListByCity(cityId).sortedByDescending { it.lastSelectedDate }
        // All names saved in one call share this single timestamp, so they count as selected at
        // the same moment.
        val currentDateTime = DateTimeUtil.getNowDateInUTC()

        // The saved list is read once before the loop, so each name is matched only against stops
        // that existed when the call started; a match refreshes its date and a miss inserts a new
        // row.
        stopsName.forEach { chubStopName ->
            val foundStopInSaved =
                currentSavedStopsList.firstOrNull { stopEntityFromSaved ->
                    stopEntityFromSaved.stopName == chubStopName
                }

            if (foundStopInSaved != null) {
                cHubDao.updateLastSelectedStop(
                    stopName = chubStopName,
                    cityId = cityId,
                    lastSelectedDate = currentDateTime
                )
            } else {
                cHubDao.saveLastSelectedStop(
                    RecentlySelectedCHubStopEntity(
                        stopName = chubStopName,
                        cityId = cityId,
                        lastSelectedDate = currentDateTime
                    )
                )
            }
        }

        // Only the five most recently selected stops are kept
        val currentSavedStopsAfterChange =
            cHubDao.getLastSelectedCHubStopsListByCity(cityId).sortedByDescending { it.lastSelectedDate }
        // The list is re-read after the writes and sorted newest first; for example, with seven
        // stored stops, drop(5) leaves the two oldest, and those two are deleted.
        if (currentSavedStopsAfterChange.size > 5) {
            currentSavedStopsAfterChange.drop(5).forEach { stopEntityToDelete ->
                cHubDao.deleteLastSelectedStop(stopEntityToDelete)
            }
        }

        emit(Resource.Success(true))
    }

    /**
     * The promo check runs on IO with the request body, and PromoTicketCollector gets this
     * repository as well as the channel; the outer callbackFlow has no flowOn, so it runs in the
     * collector's context.
     */
    override suspend fun calculateAndGetPromoTicket(checkBody: CHubStopTicketPriceCheckBody): Flow<Resource<*>> =
        callbackFlow {
            trySend(Resource.Loading)

            flow {
                PromoTicketResultFlow(
                    context = context,
                    logErrorType = LogErrorType.BASE,
                    lannovikCrashlytics = lannovikCrashlytics,
                    logger = LoggerFactory.getLogger(Any::class.java),
                    repository = this@CityRepositoryImpl,
                    checkBody = checkBody
                )(this)
            }.flowOn(Dispatchers.IO).collect(PromoTicketCollector<Any>(this, this@CityRepositoryImpl) as FlowCollector<Resource<Any?>>)

            awaitClose {  }
        }

    /**
     * Unlike the other fetches, the response helper receives the API service directly instead of
     * this repository.
     */
    override suspend fun checkWejherowoQrCode(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        flow {
            emitWejherowoQrCodeResponse(
                apiService,
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java)
            )
        }.flowOn(Dispatchers.IO).collect(CheckWejherowoQrCodeCollector(this, repository = this@CityRepositoryImpl) as FlowCollector<Resource<Any?>>)

        awaitClose { }
    }.flowOn(Dispatchers.IO)

    /**
     * qrCodeValidTill is not given to the emitter; only WejherowoQrCodeCollector receives it,
     * together with this repository.
     */
    override suspend fun getWejherowoQrCodesFromApi(qrCodeValidTill: String?): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        flow {
            WejherowoQrCodesEmitter(
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java),
                repository = this@CityRepositoryImpl
            ).emitTo(this)
        }.flowOn(Dispatchers.IO).collect(WejherowoQrCodeCollector(this, impl = this@CityRepositoryImpl, qrCodeValidTill = qrCodeValidTill) as FlowCollector<Resource<*>>)

        awaitClose { }
    }.flowOn(Dispatchers.IO)

    /**
     * Same relay pattern as the other QR code fetches: Loading first, the forced fetch on IO,
     * results passed through QrCodeCollector, then the flow stays open until cancelled.
     */
    override suspend fun forceGetWejherowoQrCodeFromApi(): Flow<Resource<*>> = callbackFlow {
        trySend(Resource.Loading)

        flow {
            emitForceGetWejherowoQrCode(
                context,
                LogErrorType.BASE,
                lannovikCrashlytics,
                LoggerFactory.getLogger(Any::class.java),
                repository = this@CityRepositoryImpl
            )
        }.flowOn(Dispatchers.IO).collect(QrCodeCollector<Any>(this, repository = this@CityRepositoryImpl) as FlowCollector<Resource<Any?>>)

        awaitClose { }
    }.flowOn(Dispatchers.IO)

    /**
     * A null DAO result becomes an empty list.
     */
    override suspend fun getUserWejherowoQrCodes(userId: Int): List<WejherowoQrCodes> {
        return cityDao.wejherowoQrCodes(userId) ?: emptyList()
    }

    override suspend fun getCityAlertsList(cityId: Int): Flow<Resource<*>> = flow {
        emit(Resource.Loading)

        emit(
            Resource.Success(
                cityAlertsDao.getCityAlertsByCityId(cityId)
            )
        )
    }

    /**
     * The alert matching both cityId and uniqueId is flagged as dismissed by the user, and
     * Success(true) is emitted only after that update returns.
     */
    override suspend fun markCityAlertsAsDismissed(cityId: Int, uniqueId: String): Flow<Resource<*>> = flow {
        emit(Resource.Loading)

        cityAlertsDao.updateCityAlertDismissByUserStateByCityIdAndId(cityId, uniqueId, true)

        emit(Resource.Success(true))
    }

    /**
     * Returns availability of periodic and single tickets plus whether single tickets need minute
     * units. A count of zero or less returns all false without loading the ticket list.
     */
    override suspend fun ticketTypesAvailableForCity(cityId: Int): Triple<Boolean, Boolean, Boolean> {
        return if (ticketsDao.areAnyTicketsForCity(cityId) <= 0)
            Triple(false, false, false)
        else {
            val ticketsForCityList = ticketsDao.getAllTicketsForCity(cityId)
            val isRegularTicketAvailableForCity: Boolean =
                ticketsForCityList?.any { ticketInList -> ticketInList.ticketType == PurchaseTicketType.PERIODIC_TICKET.type }
                    ?: false
            val isSingleTicketAvailableForCity: Boolean =
                ticketsForCityList?.any { ticketInList -> ticketInList.ticketType == PurchaseTicketType.SINGLE_TICKET.type }
                    ?: false
            // A missing config or missing purchase type falls back to PurchaseCityType.NORMAL.
            // Example: a city with only single tickets whose purchase type makes
            // isTicketToActivationAfterPurchase true yields (false, true, true).
            val cityConfigEntity = cityDao.getCityConfigById(cityId)
            val cityConfigPurchaseType = cityConfigEntity?.purchaseCityType?.toPurchaseCityType()
                ?: PurchaseCityType.NORMAL
            val showForSingleTicketMinuteUnits = isSingleTicketAvailableForCity && cityConfigPurchaseType.isTicketToActivationAfterPurchase()

            Triple(
                isRegularTicketAvailableForCity,
                isSingleTicketAvailableForCity,
                showForSingleTicketMinuteUnits
            )
        }
    }
}
