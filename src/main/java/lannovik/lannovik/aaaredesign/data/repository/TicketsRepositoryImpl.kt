/*
 * Serves the ticket catalog and the user's bought, activatable and historical tickets by combining
 * Room DAOs, two network services, mappers and the alarm manager. Local reads are cold flows that
 * emit Loading and then the DAO result. Network calls run through toResultFlow inside a
 * callbackFlow, and each result is passed to a collector object that receives both the producer
 * scope and this repository, so that collector decides what gets stored and sent. Those
 * callbackFlows never complete on their own, so callers must cancel them or stop after the result.
 * Buying one-time tickets also schedules an exact alarm for a broadcast receiver three minutes
 * before the ticket expires.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import java.util.Locale

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.api.LogErrorType
import lannovik.lannovik.aaaredesign.api.services.ActivationService
import lannovik.lannovik.aaaredesign.api.services.UserService
import lannovik.lannovik.aaaredesign.api.toResultFlow
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.broadcasts.TicketExpirationIn3MinutesBroadcastReceiver
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketMapper
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.TicketToBuySectionItem
import lannovik.lannovik.aaaredesign.domain.model.tickets.CheckTicketRefundAllowedResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse
import lannovik.lannovik.aaaredesign.domain.model.body.CheckExtendActivationBody
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.domain.repository.TicketsRepository
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager

/**
 * The internal properties are visible to the collector objects created in this class, because each
 * collector is handed this instance rather than single dependencies. The injected Provider gives
 * the push notification repository on demand, not at construction time.
 */
class TicketsRepositoryImpl(
    val context: Context,
    private val activationService: ActivationService,
    internal val ticketsDao: TicketsDao,
    private val translationsDao: AppTranslationsDao,
    internal val variousTicketMapper: VariousTicketMapper,
    internal val variousTicketListMapper: VariousTicketListMapper,
    internal val ticketForActivationMapper: TicketForActivationMapper,
    internal val ticketForActivationListMapper: TicketForActivationListMapper,
    private val userService: UserService,
    private val cityManager: CityManager,
    internal val appDataStore: AppDataStore,
    private val lannovikCrashlytics: LannovikCrashlytics,
    internal val pushNotificationRepositoryProvider: Provider<PushNotificationRepositoryImpl>,
    internal val userDao: UserDao,
    internal val ticketLiveUpdateManager: TicketLiveUpdateManager,
) : TicketsRepository {

    // Periodical activations use a separate call whose result is mapped to the common activation result.
    private fun ActivationService.activateTicketUnified(
        ticketActivationBody: TicketActivationBody,
        isPeriodical: Boolean,
    ): Flow<Resource<Any?>> {
        // Both branches are typed as Resource<Any?>, so one signature covers two endpoints with
        // different response types. activateTicket casts the result back using the same
        // isPeriodical flag, so the flag given here and the cast there must always agree.
        if (isPeriodical) {
            // The logger is created for the Any class, not for this repository, and this matches
            // every other request in this file.
            return toResultFlow(
                context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)
            ) {
                activatePeriodicalTicket(ticketActivationBody)
            }.flowOn(Dispatchers.IO).map { result -> result }
        }
        return toResultFlow(
            context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)
        ) {
            activateSingleTicket(ticketActivationBody)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The suspend modifier only builds the flow and starts no work. The collector runs again each
     * time the flow is collected, and flowOn moves its database work to the IO dispatcher.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getCityTicketsForSections(cityId: Int): Flow<Resource<List<TicketToBuySectionItem>>> {
        // Loading is always emitted first, so collectors see it before the sections, on every
        // collection.
        return flow {
            // The collector object is called as a function with this FlowCollector, so everything
            // it emits goes straight into the returned flow.
            CityTicketsForSectionsCollector(cityId, this@TicketsRepositoryImpl)(this)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same pattern as the section loader: a per-collection collector object does the work on IO,
     * and whatever it emits is what subscribers receive.
     */
    override suspend fun getRecentlyTickets(cityId: Int): Flow<Resource<List<TicketTypeEntity>>> {
        return flow {
            RecentlyTicketsCollector(cityId, this@TicketsRepositoryImpl)(this)
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAllTicketsForSection(
        sectionType: Int,
        cityId: Int
    ): Flow<Resource<List<TicketTypeEntity>>> {
        // The flow is cold and gives one snapshot, Loading and then the DAO list for that section
        // and city. Later changes to the table are not observed.
        return flow {
            emit(Resource.Loading)
            emit(Resource.Success(ticketsDao.getAllTicketsForSection(sectionType, cityId)))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun updateTicketsTranslations(): Flow<Resource<Any>> {
        // Unlike the loaders above, there is no flowOn here, so the DAO reads and writes run on
        // whichever dispatcher collects this flow.
        return flow {
            emit(Resource.Loading)

            // All catalog tickets are read once. Each ticket is then updated on its own, and no
            // transaction is opened here.
            val currentTicketEntities = ticketsDao.getAllTickets()
            // Translations are looked up for the name, discount, city name and filter param keys.
            // Fields without a key add nothing to the lookup.
            val keys = currentTicketEntities.flatMap {
                listOf(
                    it.name, it.discount, it.cityName,
                    it.filterParam1, it.filterParam2, it.filterParam3, it.filterParam4,
                )
            }.mapNotNull { it?.key }
            // The language comes from the default Locale at the moment of collection, so after the
            // user changes locale, the flow must be collected again to take effect.
            val translations = translationsDao.findTranslationsForKeys(
                language = getCurrentTranslationKey(Locale.getDefault()),
                keys = keys,
            )

            // Each display value falls back in order: first the translation row for the field's
            // key, then the field's own display text, then the value already stored. For example,
            // a name with no row for its key and the display text "Single ride" is stored as
            // "Single ride". The filter params skip the middle step.
            currentTicketEntities.forEach { entity ->
                val name = findTranslation(translations, entity.name)?.value
                    ?: entity.name?.display
                    ?: entity.displayName
                val discount = findTranslation(translations, entity.discount)?.value
                    ?: entity.discount?.display
                    ?: entity.discountDisplay
                val cityName = findTranslation(translations, entity.cityName)?.value
                    ?: entity.cityName?.display
                    ?: entity.cityNameDisplay
                val filterParam1 = findTranslation(translations, entity.filterParam1)?.value
                    ?: entity.filterParam1Display
                val filterParam2 = findTranslation(translations, entity.filterParam2)?.value
                    ?: entity.filterParam2Display
                val filterParam3 = findTranslation(translations, entity.filterParam3)?.value
                    ?: entity.filterParam3Display
                val filterParam4 = findTranslation(translations, entity.filterParam4)?.value
                    ?: entity.filterParam4Display

                // All seven display columns are rewritten for the row matched by uniqueTicketId. A
                // column gets null only when every fallback for it is null.
                ticketsDao.updateTicketDisplayName(
                    displayName = name,
                    discountDisplay = discount,
                    cityNameDisplay = cityName,
                    filterParam1Display = filterParam1,
                    filterParam2Display = filterParam2,
                    filterParam3Display = filterParam3,
                    filterParam4Display = filterParam4,
                    uniqueTicketId = entity.uniqueTicketId,
                )
            }
            // The Success payload is a bare Any and only signals that the loop finished. An
            // exception from the DAO ends the flow instead.
            emit(Resource.Success(Any()))
        }
    }

    private fun findTranslation(
        translations: List<AppTranslationEntity>,
        field: TranslatableField?,
    ): AppTranslationEntity? {
        // Translations are scanned linearly for each field, and the first row with an equal key
        // wins, so duplicate keys resolve to the earliest row. When the field or its key is null,
        // the comparison is against null.
        return translations.firstOrNull { it.key == field?.key }
    }

    override suspend fun insertTickets(
        ticketTypes: List<TicketTypeEntity>,
        popularTickets: List<PopularTicketTypesEntities>,
        userPopularTickets: List<UserPopularTicketTypesEntities>,
        shortTermTicketTypesEntities: List<ShortTermTicketTypesEntities>,
        longTermTicketTypesEntities: List<LongTermTicketTypesEntities>,
    ) {
        // Ticket types go in together with the user-popular, short-term and long-term section rows
        // in one DAO call. The general popular list is inserted afterwards in a separate call.
        ticketsDao.insertTickets(
            ticketTypes,
            userPopularTickets,
            shortTermTicketTypesEntities,
            longTermTicketTypesEntities
        )
        // The second argument is passed as null, and its meaning is left to the DAO.
        ticketsDao.insertPopularTickets(popularTickets, null)
    }

    /**
     * A direct pass-through, which returns null when no ticket has this unique id.
     */
    override suspend fun getTicketByUniqueId(uniqueTicketId: String): TicketTypeEntity? {
        return ticketsDao.getTicketByUniqueId(uniqueTicketId)
    }

    override suspend fun getTicketEntityByCityAndTicketTicketTypeId(
        cityId: Int,
        ticketTypeId: Int
    ): TicketTypeEntity? {
        // Looks a catalog ticket up by city and ticket type id, and returns null when there is no
        // match.
        return ticketsDao.getTicketEntityByCityAndTicketTicketTypeId(cityId, ticketTypeId)
    }

    override suspend fun updateRecentlyBoughtSection(
        uniqueTicketId: String,
        cityId: Int
    ): Flow<Resource<Boolean>> {
        // Loading comes first, and Success(true) is emitted only after the DAO call returns. If
        // that call throws, the exception reaches the collector in place of Success.
        return flow {
            emit(Resource.Loading)
            ticketsDao.updateUserRecentlyBoughtTickets(uniqueTicketId, cityId)
            emit(Resource.Success(true))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun saveBoughtTicketsInDB(checkPaymentStatusResponse: CheckPaymentStatusResponse): Flow<Resource<Boolean>> {
        return flow {
            emit(Resource.Loading)
            // All bought tickets are mapped and stored before any reminder is scheduled, so a
            // failure while scheduling leaves the stored tickets in place.
            val entityList = variousTicketListMapper.asEntity(checkPaymentStatusResponse.boughtTickets)
            ticketsDao.insertVariousTickets(entityList)
            // boughtTickets must not be empty, because the scheduler takes first() and that throws
            // on an empty list.
            scheduleReminderOfTicketExpiration(checkPaymentStatusResponse)
            emit(Resource.Success(true))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun insertBoughtTickets(boughtTickets: List<VariousTicket>): Flow<Resource<Any>> {
        return flow {
            emit(Resource.Loading)
            // Stores tickets the same way as saveBoughtTicketsInDB but schedules no expiry
            // reminder.
            val entityList = variousTicketListMapper.asEntity(boughtTickets)
            ticketsDao.insertVariousTickets(entityList)

            emit(Resource.Success(Any()))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun insertListBoughtTicketsForActivation(
        ticketActivationList: List<TicketForActivationEntity>,
        cityId: Int
    ): Flow<Boolean> {
        return flow {
            emit(true)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun insertBoughtTicketForActivation(ticketForActivation: TicketForActivation): Flow<Boolean?> {
        return flow {
            // The domain object is mapped to its entity and inserted before true is emitted. No
            // Loading value comes first.
            ticketsDao.insertTicketForActivation(ticketForActivationMapper.asEntity(ticketForActivation))
            emit(true)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getUserBoughtTickets(): Flow<Resource<List<VariousTicketEntity>>> {
        // Gives one snapshot of every bought ticket, for all cities. Later inserts are not seen
        // unless the flow is collected again.
        return flow {
            emit(Resource.Loading)
            val allUserBoughtTickets = ticketsDao.getAllVariousTickets()
            emit(Resource.Success(allUserBoughtTickets))
        }
    }

    override suspend fun getUserBoughtTicketsSync(): List<VariousTicketEntity> {
        // withContext moves the query to IO, so this may be called from the main thread and
        // suspends until the list is read.
        return withContext(Dispatchers.IO) {
            ticketsDao.getAllVariousTickets()
        }
    }

    override fun getVariousTicketById(id: String): Flow<VariousTicketEntity?> {
        // Returns the DAO's own Flow without wrapping it, so updates depend on the DAO. The null
        // type covers an id with no row.
        return ticketsDao.getVariousTicketById(id)
    }

    override fun getVariousTicketByIdSimple(id: String): VariousTicketEntity? {
        // A plain blocking call with no dispatcher switch, so the caller chooses the thread.
        return ticketsDao.getVariousTicketByIdSimple(id)
    }

    override fun getVariousTicketByUhash(uhash: String): VariousTicketEntity? {
        // Also blocking. The uhash lookup is the same one used by
        // updateBoughtTicketWithPurchaseParamas.
        return ticketsDao.getVariousTicketByUhash(uhash)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getUserBoughtTicketsForActivation(cityId: Int): Flow<Resource<List<TicketForActivationEntity>?>> {
        return flow {
            // Only the activatable tickets of the given city are returned, after a Loading value.
            emit(Resource.Loading)
            val allUserBoughtTicketsForActivation =
                ticketsDao.getAllTicketForActivationForCity(cityId)
            emit(Resource.Success(allUserBoughtTicketsForActivation))
        }
    }

    override fun getTicketForActivationByIdAndCity(
        ticketTypeId: Int,
        cityId: Int
    ): Flow<TicketForActivationEntity?> {
        // The ticket type id is passed in as the DAO's ticketId parameter. The flow comes straight
        // from the DAO.
        return ticketsDao.getTicketForActivationByIdForCity(
            ticketId = ticketTypeId,
            cityId = cityId
        )
    }

    override fun getTicketForActivationByBought(ticketForActivation: TicketForActivation): Flow<TicketForActivationEntity?> {
        return flow {
            // Null stop ids, stop names and line id are sent as empty strings, so the DAO query
            // always gets seven non-null values besides the type and city.
            val entity = ticketsDao.getTicketForActivationByIdWithStops(
                ticketForActivation.ticketTypeId,
                ticketForActivation.cityId,
                ticketForActivation.fromStopId ?: "",
                ticketForActivation.fromStopName ?: "",
                ticketForActivation.toStopId ?: "",
                ticketForActivation.toStopName ?: "",
                ticketForActivation.lineId ?: ""
            )
            emit(entity)
        }
    }

    override suspend fun refreshQrCode(cityId: Int, ticketId: String): Flow<Resource<VariousTicketEntity>> {
        // The refreshed ticket is stored and then sent (RefreshQrCodeCollector), and the flow
        // suspends in awaitClose instead of completing. Collectors must cancel it or stop after
        // the result. This call passes no crashlytics instance, unlike the other requests here.
        return callbackFlow {
            // trySend does not suspend, so Loading is queued before the request starts.
            trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, null, LoggerFactory.getLogger(Any::class.java)) {
                userService.refreshQrCode(cityId, ticketId)
            }.flowOn(Dispatchers.IO)
                .collect(RefreshQrCodeCollector(this, this@TicketsRepositoryImpl))
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun activateTicket(
        ticketForActivation: TicketForActivationEntity?,
        ticketActivationBody: TicketActivationBody,
        variousTicketForActivation: VariousTicketEntity?,
        isVariousTicketToActivation: Boolean,
        isPeriodicalActivation: Boolean,
    ): Flow<Resource<List<VariousTicketEntity>>> {
        // Like the other callbackFlow wrappers, this never completes on its own after the
        // activation result is sent. The entity arguments are not used in the request:
        // ActivateTicketFlowCollector stores the activated tickets, schedules their 3-minute
        // expiry reminder and sends the live update. A periodical activation answers with one
        // ticket, which ActivateTicketUnifiedMapCollector wraps into a list.
        return callbackFlow {
            trySend(Resource.Loading)
            val collector = ActivateTicketFlowCollector(
                this, this@TicketsRepositoryImpl, variousTicketForActivation,
                isVariousTicketToActivation, ticketForActivation
            )
            // The request runs through the extension above, which picks the endpoint with the same
            // flag that picks the cast below.
            activationService.activateTicketUnified(
                ticketActivationBody, isPeriodicalActivation
            ).collect { result ->
                @Suppress("UNCHECKED_CAST")
                if (isPeriodicalActivation) {
                    // A periodical result, for example Success holding one VariousTicket, is
                    // passed through the map collector. That collector turns it into a list shape
                    // before the shared collector stores and sends it.
                    ActivateTicketUnifiedMapCollector(collector).emit(result as Resource<BaseResponse<VariousTicket>>)
                } else {
                    collector.emit(result as Resource<BaseResponse<List<VariousTicket>>>)
                }
            }
            // Keeps the channel open after the result. The flow ends only when the collector
            // cancels it, as refreshTicketsInDataStore does through first().
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    // Fetches the user's tickets and stores them in Room (UserTicketsCollector); true once stored
    override suspend fun getUserTicketsList(): Flow<Resource<Boolean>> {
        // Emits Loading, then whatever UserTicketsCollector sends after storing the response.
        return callbackFlow {
            trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)) {
                userService.getUserTickets()
            }.flowOn(Dispatchers.IO).collect(UserTicketsCollector(this, this@TicketsRepositoryImpl))
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getUserHistoricallyTicketsList(): Flow<Resource<List<VariousTicketEntity>?>?> {
        // The history response is handled by HistoricallyTicketsCollector with type argument Any.
        // The outer nullable types allow that collector to send null values.
        return callbackFlow {
            trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)) {
                userService.getUserTicketsHistory()
            }.flowOn(Dispatchers.IO).collect(HistoricallyTicketsCollector<Any>(this, this@TicketsRepositoryImpl))
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun clearAllTicketsData() {
        // Bought tickets are cleared first and activatable tickets second. Catalog ticket types
        // and translations are not touched.
        ticketsDao.clearVariousTickets()
        ticketsDao.clearTicketsForActivation()
    }

    override suspend fun checkExtendActivationPossible(checkExtendActivationBody: CheckExtendActivationBody): Flow<Resource<*>> {
        // Loading is sent on the same line the producer opens. The extension check response then
        // goes to its own collector, which decides what is sent.
        return callbackFlow { trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)) {
                activationService.checkIfExtendTicketActivationPossible(checkExtendActivationBody)
            }.flowOn(Dispatchers.IO).collect(CheckExtendActivationPossibleCollector<Any>(this, this@TicketsRepositoryImpl))
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun checkIfTicketAlreadyExtended(
        ticketId: Int,
        cityId: Int,
        expirationDate: String?
    ): Boolean {
        // Every bought ticket is read on the caller's dispatcher, since there is no withContext
        // here, and then filtered in memory.
        val allUserBoughtTickets = ticketsDao.getAllVariousTickets()
        // A match needs the same city, a present oneTimeTicket and a typeId equal to ticketId. For
        // example, ticketId 12 in city 5 keeps only one-time tickets of type 12 in city 5.
        val extendedTicket = allUserBoughtTickets.filter {
            it.cityId == cityId && it.oneTimeTicket != null && it.oneTimeTicket?.typeId == ticketId
        }
        return if (extendedTicket.isNotEmpty()) {
            // validFrom is compared with expirationDate as exact strings, so the formats must be
            // identical. A null expirationDate matches only tickets whose validFrom is null.
            extendedTicket.any { it.oneTimeTicket?.validFrom == expirationDate }
        } else {
            false
        }
    }

    // Reminders are only scheduled when every bought ticket is a one-time ticket.
    internal fun scheduleReminderOfTicketExpiration(checkPaymentStatusResponse: CheckPaymentStatusResponse) {
        // Only the first ticket of the purchase gets a reminder, even when several were bought.
        val ticket = checkPaymentStatusResponse.boughtTickets.first()
        if (checkPaymentStatusResponse.boughtTickets.all { it.ticketType == VariousTicketType.OneTimeTicket }) {
            // On API 31 and newer, exact alarms need the app to be allowed to schedule them. When
            // that is refused or no AlarmManager is found, the method returns and no reminder is
            // set, without any error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    scheduleNotificationOfTicketExpiringIn3Minutes(ticket)
                }
                return
            }
            // Below API 31 no permission check is made, and the alarm is always scheduled.
            scheduleNotificationOfTicketExpiringIn3Minutes(ticket)
        }
    }

    private fun scheduleNotificationOfTicketExpiringIn3Minutes(variousTicket: VariousTicket) {
        // The ticket is mapped to its entity to read the display name, the id and the parsed
        // expiration date.
        val entity = variousTicketMapper.asEntity(variousTicket)
        val intent = Intent(context, TicketExpirationIn3MinutesBroadcastReceiver::class.java)
        // The request code comes from the one-time ticket id's hashCode, and is 0 when that id is
        // null. With FLAG_UPDATE_CURRENT, scheduling the same ticket again reuses the
        // PendingIntent with the new extras, and the alarm manager replaces the earlier alarm for
        // that intent.
        val requestCode = variousTicket.oneTimeTicket?.id?.hashCode() ?: 0
        // toInt keeps only the low 32 bits of the millisecond clock, so the id can be negative. It
        // still changes between calls made in different milliseconds.
        val notificationId = System.currentTimeMillis().toInt()
        // The intent already names the receiver class explicitly, and the action string is set on
        // top of that.
        intent.action = "lannovik.lannovik.aaaredesign.broadcasts.TicketExpirationIn3MinutesBroadcastReceiver"
        intent.putExtra("TicketExpirationIn3MinutesTicketName", entity.displayTicketName)
        intent.putExtra("TicketExpirationIn3MinutesTicketId", entity.id)
        intent.putExtra("TicketExpirationIn3MinutesNotificationId", notificationId)
        // FLAG_IMMUTABLE declares the mutability that Android 12 and newer require for every
        // PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Fire three minutes before the ticket expires.
        val triggerAtMillis = entity.expirationDateInDateTime!!.millis - 180_000L
        // The trigger time above subtracts 180_000 ms, which is 3 × 60 × 1000. A ticket that
        // expires at 10:00:00 fires at 09:57:00. The !! throws when the entity has no parsed
        // expiration date, and an RTC alarm whose time is already past fires right away.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device. The AllowWhileIdle variant also
        // fires while the device is idle in Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun checkIfTicketReturnableAllowed(ticketId: String): Flow<Resource<BaseResponse<CheckTicketRefundAllowedResponse>>> {
        // Every result, Loading and errors included, is sent through unchanged. Nothing is stored
        // locally.
        return callbackFlow { trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)) {
                userService.checkIfTicketRefundAvailable(ticketId)
            }.flowOn(Dispatchers.IO).collect { result -> trySend(result) }
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun confirmTicketRefund(ticketId: String): Flow<Resource<Pair<Boolean, Boolean>>> {
        // The refund result is turned into a pair of booleans by ConfirmTicketRefundCollector.
        // What each boolean means is decided there.
        return callbackFlow { trySend(Resource.Loading)
            toResultFlow(context, LogErrorType.BASE, lannovikCrashlytics, LoggerFactory.getLogger(Any::class.java)) {
                userService.makeTicketRefund(ticketId)
            }.flowOn(Dispatchers.IO).collect(ConfirmTicketRefundCollector<Any>(this, this@TicketsRepositoryImpl))
            awaitClose()
        }.flowOn(Dispatchers.IO)
    }

    // Fetches the user's tickets and stores them in Room (getUserTicketsList); returns once they are stored
    suspend fun refreshTicketsInDataStore() {
        // first() waits for the first value that is not Loading, then cancels the collection, and
        // that releases awaitClose in getUserTicketsList. If that flow only ever sends Loading,
        // this call suspends forever.
        getUserTicketsList().first { it !is Resource.Loading }
    }

    fun updateBoughtTicketWithPurchaseParamas(ticketUhash: String, purchaseParams: String) {
        // Not suspending, and the DAO calls block the calling thread. When no ticket has this
        // uhash, the method returns and nothing changes.
        val existingTicket = ticketsDao.getVariousTicketByUhash(ticketUhash) ?: return
        // copy keeps every other column, so only lastPurchaseParams is written back.
        val updatedTicket = existingTicket.copy(lastPurchaseParams = purchaseParams)
        ticketsDao.updateVariousTicket(updatedTicket)
    }

    fun getUserBoughtTicketsAndTicketsForActivate(
        cityId: Int?
    ): Flow<Pair<Resource<List<VariousTicketEntity>>, Resource<List<TicketForActivationEntity>?>>> =
        callbackFlow {
            val userBoughtTickets = getUserBoughtTickets()
            // The city is chosen in order: the argument, then the current city in CityManager,
            // then the selected city id stored in AppDataStore.
            val actualCityId = cityId ?: cityManager.currentCity.value?.cityId ?: appDataStore.selectedCityId()
            val ticketsForActivate = getUserBoughtTicketsForActivation(actualCityId)
            // combine emits nothing until both flows have emitted once, then emits on every new
            // value from either one. Because each flow sends Loading and then Success, pairs such
            // as (Success, Loading) can appear before (Success, Success).
            combine(userBoughtTickets, ticketsForActivate) { boughtTickets, ticketsForActivation ->
                Pair(boughtTickets, ticketsForActivation)
            }.collect { combined ->
                trySend(combined)
            }
            awaitClose()
        }

    /**
     * Each entry carries an Int code, and INVALID holds -1, below the positive codes 1 to 3 used
     * by the other entries.
     */
    enum class TicketValidityType(val type: Int) {
        SHORT_TERM_TICKET(1),
        LONG_TERM_TICKET(2),
        RECENTLY_BOUGHT(3),
        INVALID(-1)
    }
}
