/*
 * Room DAO that keeps the app's ticket data in SQLite, grouped by city: the per-city ticket type
 * catalog, the user's bought tickets, the queue of tickets waiting for activation, and per-city id
 * lists for the recently bought, short-term and long-term sections. The generated queries are
 * combined by default methods. insertTickets replaces a city's catalog and its section lists in
 * one transaction. getTicketForSection turns a section's stored ids into ordered catalog rows.
 * updateUserRecentlyBoughtTickets keeps a ranked list of at most three recent purchases, and
 * activateTicketAndRemoveIfNeeded records an activation and then deletes or decrements the
 * matching activation entry.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.constants.enums.TicketsSectionType
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails

@Dao
interface TicketsDao {
    /**
     * REPLACE overwrites any existing row whose primary key matches an incoming ticket, so
     * re-sending a ticket updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVariousTickets(tickets: List<VariousTicketEntity>)

    /**
     * Only rows with isReadyToActivate equal to 1 or -1 are emitted, so rows holding any other
     * value stay hidden. Room re-runs the query and emits a new list whenever various_tickets
     * changes.
     */
    @Query("SELECT * FROM various_tickets WHERE isReadyToActivate = 1 OR isReadyToActivate = -1")
    fun getAllVariousTicketsFlow(): Flow<List<VariousTicketEntity>>

    /**
     * Unlike the flow above, this one-shot read returns every row whatever its isReadyToActivate
     * value.
     */
    @Query("SELECT * FROM various_tickets")
    suspend fun getAllVariousTickets(): List<VariousTicketEntity>

    /**
     * This is not a suspend function, so the query blocks the calling thread. Null means no row
     * has this ticketUniqueId.
     */
    @Query("SELECT * FROM various_tickets WHERE ticketUniqueId = :id")
    fun getVariousTicketByIdSimple(id: String): VariousTicketEntity?

    @Query("SELECT * FROM various_tickets WHERE ticketUniqueId = :id")
    fun getVariousTicketById(id: String): Flow<VariousTicketEntity?>

    /**
     * This also blocks the calling thread and returns the matching row by uhash, or null.
     */
    @Query("SELECT * FROM various_tickets WHERE uhash = :uhash")
    fun getVariousTicketByUhash(uhash: String): VariousTicketEntity?

    @Update
    fun updateActivatedVariousTicket(variousTicketEntity: VariousTicketEntity?)

    @Update
    fun updateTicketQrCodeData(ticket: VariousTicketEntity)

    /**
     * Removes every bought ticket. updateUserTicketsList calls this before re-inserting the server
     * list.
     */
    @Query("DELETE FROM various_tickets")
    suspend fun clearVariousTickets()

    @Update
    fun updateVariousTicket(variousTicketEntity: VariousTicketEntity?)

    /**
     * This reads the whole catalog for one city, in no guaranteed order.
     */
    @Query("SELECT * FROM ticket_types WHERE cityId = :cityId")
    suspend fun getAllTicketsForCity(cityId: Int): List<TicketTypeEntity>

    @Query("SELECT * FROM ticket_types")
    suspend fun getAllTickets(): List<TicketTypeEntity>

    /**
     * Matches the sectionValidationIsEnabled column against a TicketsSectionType value. The
     * *WithAllSection helpers below count these rows.
     */
    @Query("SELECT * FROM ticket_types WHERE sectionValidationIsEnabled = :validationType AND cityId = :cityId")
    suspend fun getAllTicketsForSection(
        validationType: Int,
        cityId: Int
    ): List<TicketTypeEntity>

    /**
     * REPLACE lets a catalog refresh overwrite types that share a primary key with rows already
     * stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicketsType(tickets: List<TicketTypeEntity>)

    /**
     * Overwrites only the display strings of the one catalog row whose uniqueTicketId matches. All
     * seven values must be supplied, since each is written as given.
     */
    @Query("UPDATE ticket_types SET displayName = :displayName, displayDiscount = :discountDisplay, displayCityName = :cityNameDisplay, " +
            "displayFilterParam1 = :filterParam1Display, displayFilterParam2 = :filterParam2Display, " +
            "displayFilterParam3 = :filterParam3Display, displayFilterParam4 = :filterParam4Display WHERE uniqueTicketId = :uniqueTicketId")
    suspend fun updateTicketDisplayName(
        displayName: String,
        discountDisplay: String,
        cityNameDisplay: String,
        filterParam1Display: String,
        filterParam2Display: String,
        filterParam3Display: String,
        filterParam4Display: String,
        uniqueTicketId: String
    )

    /**
     * This writes the same three translation columns as updateVariousTicketTranslationData, but
     * the ticketUniqueId is bound from a Long instead of a String.
     */
    @Query("UPDATE various_tickets SET displayDiscountTranslation = :displayDiscount, displayNameTranslation = :displayName, displayDescriptionTranslation = :displayDescription WHERE ticketUniqueId = :id")
    suspend fun updateTicketForActivationData(
        displayName: String,
        displayDiscount: String,
        displayDescription: String,
        id: Long
    )

    @Query("UPDATE various_tickets SET displayDiscountTranslation = :displayDiscount, displayNameTranslation = :displayName, displayDescriptionTranslation = :displayDescription WHERE ticketUniqueId = :uniqueTicketId")
    suspend fun updateVariousTicketTranslationData(
        displayName: String,
        displayDiscount: String,
        displayDescription: String,
        uniqueTicketId: String
    )

    /**
     * This removes the whole catalog for one city before a refresh.
     */
    @Query("DELETE FROM ticket_types WHERE cityId = :cityId")
    suspend fun deleteTicketsForCity(cityId: Int)

    /**
     * If alternateCityId is null, the IN list holds NULL. That element never compares true, so
     * only rows of cityId are deleted.
     */
    @Query("DELETE FROM ticket_types WHERE cityId IN (:cityId, :alternateCityId)")
    suspend fun deleteTicketsForCity(cityId: Int, alternateCityId: Int?)

    /**
     * REPLACE lets a re-sent recent entry overwrite the stored one with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserRecentBoughtTickets(ticket: List<UserPopularTicketTypesEntities>)

    /**
     * This empties the city's user_popular_tickets rows, which is the list read by
     * getUserRecentlyBoughtTickets.
     */
    @Query("DELETE FROM user_popular_tickets WHERE cityId = :cityId")
    suspend fun clearUserRecentlyBoughtTicketsForCity(cityId: Int)

    /**
     * This merges server recent purchases into the stored list. A list of five or more replaces
     * the city's list completely. A shorter list keeps stored entries whose ticketId is still in
     * currentTariff and drops the others before inserting. For example, two incoming ids plus a
     * stored id that is still sold leaves three rows. A null cityId skips all deletion and only
     * inserts.
     */
    suspend fun insertUserRecentBoughtTickets(
        userPopularTicketIds: List<UserPopularTicketTypesEntities>,
        cityId: Int?,
        currentTariff: List<String>
    ) {
        if (cityId != null) {
            // The isNotEmpty check is implied by size >= 5. Lists of 0 to 4 entries take the
            // tariff-filter branch.
            if (userPopularTicketIds.isNotEmpty() && userPopularTicketIds.size >= 5) {
                clearUserRecentlyBoughtTicketsForCity(cityId)
            } else {
                removeUserRecentlyBoughtTicketsForCityWhichNotExistInTariffMore(cityId, currentTariff)
            }
        }
        insertUserRecentBoughtTickets(userPopularTicketIds)
    }

    /**
     * A lower order means a more recent purchase, and 0 is the newest.
     * updateUserRecentlyBoughtTickets keeps orders packed from 0.
     */
    @Query("SELECT * FROM user_popular_tickets WHERE cityId = :cityId ORDER BY `order` ASC")
    suspend fun getUserRecentlyBoughtTickets(cityId: Int): List<UserPopularTicketTypesEntities>

    /**
     * IS NOT 1 keeps rows where either flag is 0 or NULL, so only tickets not marked for all
     * cities or for several cities match. LIMIT 1 returns the first such row.
     */
    @Query("SELECT * FROM ticket_types WHERE cityId = :cityId AND ticketTypeId = :ticketTypeId AND availableTicketForAllCities IS NOT 1 AND ticketforcities IS NOT 1 LIMIT 1")
    suspend fun getTicketEntityByCityAndTicketTicketTypeId(cityId: Int, ticketTypeId: Int): TicketTypeEntity?


    suspend fun updateUserRecentlyBoughtTickets(newBoughtTicketId: String, cityId: Int) {
        // Moves a purchase to the front of the city's recent list. Take stored orders A0, B1, C2.
        // Re-buying B raises orders below 1 (A becomes 1), then sets B to 0, giving B0, A1, C2.
        // Buying a new D instead raises every order, giving B1, A2, C3, then inserts D0, and the
        // trim step drops C.
        val recentList = getUserRecentlyBoughtTickets(cityId)
        val existing = recentList.find { it.ticketId == newBoughtTicketId }

        if (existing == null) {
            // Новый билет
            incrementAllOrdersRecentlyBoughtTicketsForCity(cityId)
            // All existing orders were raised first, so order 0 is free for the new entry.
            insertRecentlyBoughtTicket(
                UserPopularTicketTypesEntities(
                    cityId = cityId,
                    ticketId = newBoughtTicketId,
                    order = 0
                )
            )
        } else {
            // Билет уже был куплен → перемещаем в начало
            val oldOrder = existing.order
            // Only entries ranked above the re-bought one move down by one. Entries below it keep
            // their order, so no gap or duplicate appears.
            incrementOrdersRecentlyBoughtTicketsBelowCurrent(cityId, oldOrder)
            // copy keeps the existing primary key, so @Update rewrites that same row with order 0.
            updateRecentlyBoughtTicket(existing.copy(order = 0))
        }
        // This runs on both branches, so the list never keeps more than the three lowest order
        // values.
        removeOldRecentlyBoughtTickets(cityId)
    }

    @Query("UPDATE user_popular_tickets SET `order` = `order` + 1 WHERE cityId = :cityId")
    suspend fun incrementAllOrdersRecentlyBoughtTicketsForCity(cityId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentlyBoughtTicket(ticket: UserPopularTicketTypesEntities)

    @Update
    suspend fun updateRecentlyBoughtTicket(ticket: UserPopularTicketTypesEntities)

    /**
     * This is the strict < bound used by the re-buy branch. The entry at currentOrder itself and
     * anything ranked after it are left unchanged.
     */
    @Query(
        """
        UPDATE user_popular_tickets
        SET `order` = `order` + 1 
        WHERE cityId = :cityId AND `order` < :currentOrder
    """
    )
    suspend fun incrementOrdersRecentlyBoughtTicketsBelowCurrent(cityId: Int, currentOrder: Int)

    /**
     * Keeps rows whose order value is among the city's three smallest and deletes the rest. The
     * comparison is on order values, so rows sharing an order value are kept or removed together.
     */
    @Query(
        """
            DELETE FROM user_popular_tickets
            WHERE cityId = :cityId AND `order` NOT IN (
                SELECT `order` FROM user_popular_tickets 
                WHERE cityId = :cityId 
                ORDER BY `order` ASC 
                LIMIT 3
            )
        """
    )
    suspend fun removeOldRecentlyBoughtTickets(cityId: Int)

    /**
     * Deletes the city's recent entries whose ticketId is not in the current catalog ids, so
     * tickets no longer sold drop out of the section.
     */
    @Query(
        """
        DELETE FROM user_popular_tickets 
        WHERE cityId = :cityId AND ticketId NOT IN (:currentTariff)
    """
    )
    suspend fun removeUserRecentlyBoughtTicketsForCityWhichNotExistInTariffMore(
        cityId: Int,
        currentTariff: List<String>
    )

    /**
     * SQLite has no boolean type, so the query yields 1 if any of the four tables has a row for
     * the city and 0 otherwise.
     */
    @Query(
        """
    SELECT EXISTS(SELECT 1 FROM ticket_types WHERE cityId = :cityId)
    OR EXISTS(SELECT 1 FROM user_popular_tickets WHERE cityId = :cityId)
    OR EXISTS(SELECT 1 FROM user_short_term_tickets WHERE cityId = :cityId)
    OR EXISTS(SELECT 1 FROM user_long_term_tickets WHERE cityId = :cityId)
    """
    )
    suspend fun areAnyTicketsForCity(cityId: Int): Int

    /**
     * This reads the same user_popular_tickets table as getUserRecentlyBoughtTickets, mapped to a
     * different entity class.
     */
    @Query("SELECT * FROM user_popular_tickets WHERE cityId = :cityId")
    suspend fun getPopularTickets(cityId: Int): List<PopularTicketTypesEntities>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPopularTickets(tickets: List<PopularTicketTypesEntities>)

    /**
     * This is the same delete as clearUserRecentlyBoughtTicketsForCity.
     */
    @Query("DELETE FROM user_popular_tickets WHERE cityId = :cityId")
    suspend fun clearPopularTicketsForCity(cityId: Int)

    /**
     * With a cityId, the city's stored list is replaced completely. With null, rows are only
     * inserted or replaced by key.
     */
    suspend fun insertPopularTickets(
        popularTicketIds: List<PopularTicketTypesEntities>,
        cityId: Int?
    ) {
        if (cityId != null) {
            clearPopularTicketsForCity(cityId)
        }
        insertPopularTickets(popularTicketIds)
    }

    @Query("SELECT * FROM user_short_term_tickets WHERE cityId = :cityId")
    suspend fun getShortTermTickets(cityId: Int): List<ShortTermTicketTypesEntities>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShortTermTickets(tickets: List<ShortTermTicketTypesEntities>)

    @Query("DELETE FROM user_short_term_tickets WHERE cityId = :cityId")
    suspend fun clearShortTermTicketsForCity(cityId: Int)

    /**
     * This works like insertPopularTickets. A non-null cityId clears the city's short-term ids
     * before inserting the new ones.
     */
    suspend fun insertShortTermTickets(shortTermTicketIds: List<ShortTermTicketTypesEntities>, cityId: Int?) {
        if (cityId != null) {
            clearShortTermTicketsForCity(cityId)
        }
        insertShortTermTickets(shortTermTicketIds)
    }

    @Query("SELECT * FROM user_long_term_tickets WHERE cityId = :cityId")
    suspend fun getLongTermTickets(cityId: Int): List<LongTermTicketTypesEntities>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLongTermTickets(tickets: List<LongTermTicketTypesEntities>)

    @Query("DELETE FROM user_long_term_tickets WHERE cityId = :cityId")
    suspend fun clearLongTermTicketsForCity(cityId: Int)

    /**
     * This works like insertPopularTickets. A non-null cityId clears the city's long-term ids
     * before inserting the new ones.
     */
    suspend fun insertLongTermTickets(longTermTicketIds: List<LongTermTicketTypesEntities>, cityId: Int?) {
        if (cityId != null) {
            clearLongTermTicketsForCity(cityId)
        }
        insertLongTermTickets(longTermTicketIds)
    }

    /**
     * Runs as one transaction, so a failed step rolls back the catalog delete and every insert
     * before it.
     */
    @Transaction
    suspend fun insertTickets(
        tickets: List<TicketTypeEntity>,
        userPopularTickets: List<UserPopularTicketTypesEntities>?,
        shortTermTicketTypesEntities: List<ShortTermTicketTypesEntities>?,
        longTermTicketTypesEntities: List<LongTermTicketTypesEntities>?,
        cityId: Int? = null,
        alternateCityId: Int? = null
    ) {
        // A cityId of null or -1 skips the catalog delete. The value is still passed to the
        // section helpers, where -1 counts as a real id and clears rows stored under -1.
        if (cityId != null && cityId != -1) {
            if (alternateCityId != null) {
                deleteTicketsForCity(cityId, alternateCityId)
            } else {
                deleteTicketsForCity(cityId)
            }
        }
        insertTicketsType(tickets)
        if (userPopularTickets != null) {
            // The uniqueTicketIds of the incoming catalog act as the current tariff. Stored recent
            // entries outside it are dropped when fewer than five entries arrive.
            insertUserRecentBoughtTickets(
                userPopularTickets,
                cityId,
                tickets.map { it.uniqueTicketId })
        }
        // A null or empty list leaves the stored short-term ids untouched. A non-null empty recent
        // list still runs the tariff filter above.
        if (!shortTermTicketTypesEntities.isNullOrEmpty()) {
            insertShortTermTickets(shortTermTicketTypesEntities, cityId)
        }
        if (!longTermTicketTypesEntities.isNullOrEmpty()) {
            insertLongTermTickets(longTermTicketTypesEntities, cityId)
        }
    }

    /**
     * Room binds the list as an IN clause. Ids missing from ticket_types are skipped, and the rows
     * come back in no set order.
     */
    @Transaction
    @Query("SELECT * FROM ticket_types WHERE uniqueTicketId IN (:ticketIds)")
    suspend fun getTicketTypeForSection(ticketIds: List<String>): List<TicketTypeEntity>

    suspend fun getShortTermTicketsWithAllSection(cityId: Int): Pair<Boolean, List<ShortTermTicketTypesEntities>> {
        val shortTermTickets = getShortTermTickets(cityId)
        val ticketsInAllSection = getAllTicketsForSection(TicketsSectionType.SHORT_TERM_TICKET.type, cityId)
        // The flag is true when the city has at least five catalog rows for this section: 5 gives
        // true and 4 gives false. It does not count the short-term id list.
        val isThereMoreElementsThanInAllSection = ticketsInAllSection.size >= 5
        return Pair(isThereMoreElementsThanInAllSection, shortTermTickets)
    }

    /**
     * This mirrors getShortTermTicketsWithAllSection for the long-term section.
     */
    suspend fun getLongTermTicketsWithAllSection(cityId: Int): Pair<Boolean, List<LongTermTicketTypesEntities>> {
        val longTermTickets = getLongTermTickets(cityId)
        val ticketsInAllSection = getAllTicketsForSection(TicketsSectionType.LONG_TERM_TICKET.type, cityId)
        val isThereMoreElementsThanInAllSection =
            ticketsInAllSection.size >= 5
        return Pair(isThereMoreElementsThanInAllSection, longTermTickets)
    }

    suspend fun getTicketForSection(
        cityId: Int,
        sectionType: TicketsSectionType
    ): Pair<Boolean, List<TicketTypeEntity>> {
        // For each section this builds a pair: the flag from the *WithAllSection helpers, or
        // false, plus the ordered ticket ids. MOST_POPULAR_TICKET and unknown sections give no
        // ids, so they return an empty list.
        val idTickets = when (sectionType) {
            TicketsSectionType.RECENTLY_BOUGHT -> Pair(
                false,
                getUserRecentlyBoughtTickets(cityId).sortedBy { it.order }
                    .map { it.ticketId })

            TicketsSectionType.MOST_POPULAR_TICKET -> Pair(false, emptyList())
            TicketsSectionType.SHORT_TERM_TICKET -> {
                getShortTermTicketsWithAllSection(cityId).run {
                    Pair(
                        this.first,
                        this.second.map { it.ticketId }
                    )
                }
            }

            TicketsSectionType.LONG_TERM_TICKET -> {
                getLongTermTicketsWithAllSection(cityId).run {
                    Pair(
                        this.first,
                        this.second.map { it.ticketId }
                    )
                }
            }

            else -> {
                Pair(false, emptyList())
            }
        }

        // This fetches every catalog row for the ids in one query.
        val ticketsInfo = getTicketTypeForSection(idTickets.second)
        if (sectionType != TicketsSectionType.RECENTLY_BOUGHT)
            // Sections other than recently bought are ordered by the catalog's listOrder and
            // ignore the id order.
            return Pair(idTickets.first, ticketsInfo.sortedBy { it.listOrder })

        val sortedTicketsInfo = mutableListOf<TicketTypeEntity>()

        // Walks the ids in recent order (0 first) and picks each matching catalog row. Ids with no
        // catalog row are dropped, so [X, Y, Z] with Y missing gives rows for X and Z.
        idTickets.second.forEach { orderId ->
            ticketsInfo.find { it.uniqueTicketId == orderId }?.let { sortedTicketsInfo.add(it) }
        }
        return Pair(false, sortedTicketsInfo)
    }

    @Transaction
    suspend fun updateUserTicketsList(
        userBoughtTickets: List<VariousTicketEntity>,
        userTicketsToActivate: List<TicketForActivationEntity>,
        onComplete: (Boolean, String?) -> Unit
    ) {
        // Failures go to onComplete with the exception message and are then rethrown, so the
        // transaction is rolled back and the cleared tables are restored.
        try {
            // The bought-ticket table is fully replaced on each sync.
            clearVariousTickets()
            if (userBoughtTickets.isNotEmpty()) {
                insertVariousTickets(userBoughtTickets)
            }
            //TODO: Тикеты с Flag -1 не очищаются, надо поменять логику
            clearTicketsForActivation()
            if (userTicketsToActivate.isNotEmpty()) {
                insertTicketsForActivationList(userTicketsToActivate)
            }
            // onComplete(true) runs inside the transaction before it commits, so a later commit
            // failure is not reported through this callback.
            onComplete(true, null)
        } catch (e: Exception) {
            onComplete(false, e.message)
            throw e
        }
    }

    /**
     * REPLACE overwrites an activation entry that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicketForActivation(ticketForActivation: TicketForActivationEntity)

    /**
     * If several rows share the type and city, for example with different stops, Room returns the
     * first row found.
     */
    @Query("SELECT * FROM ticket_activation_tickets WHERE ticketTypeId = :ticketId AND cityId = :cityId")
    suspend fun getTicketForActivationById(
        ticketId: Int,
        cityId: Int
    ): TicketForActivationEntity?

    @Query("SELECT * FROM ticket_activation_tickets WHERE ticketTypeId = :ticketId AND cityId = :cityId")
    fun getTicketForActivationByIdForCity(
        ticketId: Int,
        cityId: Int
    ): Flow<TicketForActivationEntity?>

    /**
     * Removes every activation entry for this type and city, including all stop variants. Stop
     * tickets use deleteTicketForActivationByIdWithStops instead.
     */
    @Query("DELETE FROM ticket_activation_tickets WHERE ticketTypeId = :ticketId AND cityId = :cityId")
    suspend fun deleteTicketForActivationById(
        ticketId: Int,
        cityId: Int
    )

    @Query(
        """
        UPDATE ticket_activation_tickets 
        SET ticketCount = :count, 
            updatedToActivationDetails = :updatedToActivationDetails
        WHERE cityId = :cityId AND ticketTypeId = :ticketId
    """
    )
    /**
     * Sets the count and details on every row for the type and city, whatever their stops.
     */
    suspend fun updateTicketForActivationCount(
        count: Int,
        cityId: Int,
        ticketId: Int,
        updatedToActivationDetails: List<TicketsToActivationDetails>? = null
    )

    /**
     * Every stop field and lineId must match exactly, so one stop pair and line pick out a single
     * entry.
     */
    @Query("SELECT * FROM ticket_activation_tickets WHERE ticketTypeId = :ticketId AND cityId = :cityId AND fromStopId = :fromStopId AND fromStopName = :fromStopName AND toStopId = :toStopId AND toStopName = :toStopName AND lineId = :lineId LIMIT 1")
    suspend fun getTicketForActivationByIdWithStops(
        ticketId: Int,
        cityId: Int,
        fromStopId: String,
        fromStopName: String,
        toStopId: String,
        toStopName: String,
        lineId: String
    ): TicketForActivationEntity?

    @Query("DELETE FROM ticket_activation_tickets WHERE ticketTypeId = :ticketId AND cityId = :cityId AND fromStopId = :fromStopId AND fromStopName = :fromStopName AND toStopId = :toStopId AND toStopName = :toStopName AND lineId = :lineId")
    suspend fun deleteTicketForActivationByIdWithStops(
        ticketId: Int,
        cityId: Int,
        fromStopId: String,
        fromStopName: String,
        toStopId: String,
        toStopName: String,
        lineId: String
    )

    @Query(
        """
        UPDATE ticket_activation_tickets 
        SET ticketCount = :count, 
            updatedToActivationDetails = :updatedToActivationDetails
        WHERE ticketTypeId = :ticketId AND cityId = :cityId AND fromStopId = :fromStopId AND fromStopName = :fromStopName AND toStopId = :toStopId AND toStopName = :toStopName AND lineId = :lineId
    """
    )
    /**
     * This is the stop-specific form of updateTicketForActivationCount and only touches the entry
     * whose stops and line all match.
     */
    suspend fun updateTicketForActivationCountWithStops(
        count: Int,
        cityId: Int,
        ticketId: Int,
        fromStopId: String,
        fromStopName: String,
        toStopId: String,
        toStopName: String,
        lineId: String,
        updatedToActivationDetails: List<TicketsToActivationDetails>? = null
    )

    @Query("SELECT * FROM ticket_activation_tickets")
    suspend fun getAllTicketForActivation(): List<TicketForActivationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicketsForActivationList(ticketForActivation: List<TicketForActivationEntity>)

    /**
     * This deletes the same rows as deleteTicketForActivationById, but takes its arguments in the
     * opposite order.
     */
    @Query("DELETE FROM ticket_activation_tickets WHERE cityId = :cityId AND ticketTypeId = :ticketTypeId")
    suspend fun clearTicketForActivationForCity(cityId: Int, ticketTypeId: Int)

    /**
     * IS NOT -1 also matches NULL, so every row is deleted except those flagged -1.
     */
    @Query("DELETE FROM ticket_activation_tickets WHERE isReadyToActivationList IS NOT -1")
    suspend fun clearTicketsForActivation()

    @Query("SELECT * FROM ticket_activation_tickets WHERE cityId = :cityId")
    suspend fun getAllTicketForActivationForCity(cityId: Int): List<TicketForActivationEntity>

    /**
     * The result holds only ticketUniqueId values, not whole entities.
     */
    @Query("SELECT ticketUniqueId FROM various_tickets WHERE canBeInDifferentCity = 1")
    suspend fun getUniqueTicketIdForTicketsWithCanBeInDifferentCity(): List<String>

    /**
     * Null means no catalog type has this uniqueTicketId.
     */
    @Query("SELECT * FROM ticket_types WHERE uniqueTicketId = :uniqueTicketId")
    suspend fun getTicketByUniqueId(uniqueTicketId: String): TicketTypeEntity?


    // Функция для обновления данных в БД при активации билета
    suspend fun activateTicketAndRemoveIfNeeded(
        activatedVariousTickets: List<VariousTicketEntity>,
        shouldRemove: Boolean,
        isStopTicket: Boolean,
        ticketForActivationUpdate: TicketForActivationEntity,
        newTicketCount: Int,
        updatedToActivationDetails: List<TicketsToActivationDetails> = emptyList()
    ) {
        // The activated tickets are saved first, with REPLACE overwriting their previous state by
        // primary key.
        insertVariousTickets(activatedVariousTickets)

        // When shouldRemove is true, newTicketCount and updatedToActivationDetails are ignored and
        // the entry is deleted.
        if (shouldRemove) {
            val entity = ticketForActivationUpdate
            // For stop tickets, null stop fields are sent as empty strings so only the entry for
            // that stop pair and line is removed. Otherwise every entry for the type and city is
            // deleted.
            if (isStopTicket) {
                deleteTicketForActivationByIdWithStops(
                    entity.ticketTypeId,
                    entity.cityId,
                    entity.fromStopId ?: "",
                    entity.fromStopName ?: "",
                    entity.toStopId ?: "",
                    entity.toStopName ?: "",
                    entity.lineId ?: ""
                )
            } else {
                deleteTicketForActivationById(entity.ticketTypeId, entity.cityId)
            }
        } else {
            // The entry is kept with its count set to newTicketCount. The empty-list default is
            // passed instead of the update methods' null default.
            val entity = ticketForActivationUpdate
            if (isStopTicket) {
                updateTicketForActivationCountWithStops(
                    newTicketCount,
                    entity.cityId,
                    entity.ticketTypeId,
                    entity.fromStopId ?: "",
                    entity.fromStopName ?: "",
                    entity.toStopId ?: "",
                    entity.toStopName ?: "",
                    entity.lineId ?: "",
                    updatedToActivationDetails
                )
            } else {
                updateTicketForActivationCount(
                    newTicketCount,
                    entity.cityId,
                    entity.ticketTypeId,
                    updatedToActivationDetails
                )
            }
        }
    }

}
