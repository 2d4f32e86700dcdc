/*
 * Declares the ticket contract: ticket types per city and section, recent tickets, bought and
 * historical user tickets, activation and extension checks, refunds, QR refresh, translations, and
 * saving tickets after a payment. Results come in three shapes: a Flow of Resource, a bare Flow of
 * an entity or a Boolean, and direct values or Unit. Each caller must handle the shape of the
 * member it uses. insertTickets and clearAllTicketsData return nothing, so stored data can only be
 * seen by reading it back through the getters.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import kotlinx.coroutines.flow.Flow
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.body.CheckExtendActivationBody
import lannovik.lannovik.aaaredesign.domain.model.body.TicketActivationBody
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.TicketToBuySectionItem
import lannovik.lannovik.aaaredesign.domain.model.tickets.CheckTicketRefundAllowedResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse

interface TicketsRepository {
    /**
     * The payload is only a Boolean, so this call gives its caller no ticket data.
     */
    suspend fun getUserTicketsList(): Flow<Resource<Boolean>>
    suspend fun getAllTicketsForSection(sectionType: Int, cityId: Int): Flow<Resource<List<TicketTypeEntity>>>

    suspend fun getCityTicketsForSections(cityId: Int): Flow<Resource<List<TicketToBuySectionItem>>>

    suspend fun getRecentlyTickets(cityId: Int): Flow<Resource<List<TicketTypeEntity>>>
    /**
     * The payload is a Pair of two Booleans, and the interface does not name what each one means.
     */
    suspend fun confirmTicketRefund(ticketId: String): Flow<Resource<Pair<Boolean, Boolean>>>
    suspend fun checkIfTicketReturnableAllowed(ticketId: String): Flow<Resource<BaseResponse<CheckTicketRefundAllowedResponse>>>
    /**
     * Needs both a city id and a ticket id, and returns the resulting VariousTicketEntity inside a
     * Resource.
     */
    suspend fun refreshQrCode(cityId: Int, ticketId: String): Flow<Resource<VariousTicketEntity>>
    /**
     * Takes five separate lists, one per ticket grouping. Any of them may be empty, and the call
     * returns Unit.
     */
    suspend fun insertTickets(
        ticketTypes: List<TicketTypeEntity>,
        popularTickets: List<PopularTicketTypesEntities>,
        userPopularTickets: List<UserPopularTicketTypesEntities>,
        shortTermTicketTypesEntities: List<ShortTermTicketTypesEntities>,
        longTermTicketTypesEntities: List<LongTermTicketTypesEntities>
    )

    suspend fun clearAllTicketsData()
    /**
     * Returns a plain Boolean instead of a Flow. expirationDate is a nullable String with no fixed
     * format.
     */
    suspend fun checkIfTicketAlreadyExtended(
        ticketId: Int,
        cityId: Int,
        expirationDate: String?
    ): Boolean

    /**
     * Both the emitted Resource and the list inside it are nullable, so callers must handle a null
     * at each level.
     */
    suspend fun getUserHistoricallyTicketsList(): Flow<Resource<List<VariousTicketEntity>?>?>

    /**
     * The nullable return lets a lookup that finds no match give null.
     */
    suspend fun getTicketByUniqueId(uniqueTicketId: String): TicketTypeEntity?
    suspend fun getTicketEntityByCityAndTicketTicketTypeId(
        cityId: Int,
        ticketTypeId: Int
    ): TicketTypeEntity?

    suspend fun updateTicketsTranslations(): Flow<Resource<Any>>

    /**
     * Does not suspend and returns a Flow of a nullable entity, so collectors may receive null.
     * getVariousTicketByIdSimple reads the same id once and returns the entity directly.
     */
    fun getVariousTicketById(id: String): Flow<VariousTicketEntity?>

    /**
     * Neither suspend nor Flow-based, so the lookup runs on the caller's thread and returns a
     * nullable entity.
     */
    fun getVariousTicketByUhash(uhash: String): VariousTicketEntity?

    fun getVariousTicketByIdSimple(id: String): VariousTicketEntity?

    suspend fun getUserBoughtTickets(): Flow<Resource<List<VariousTicketEntity>>>

    /**
     * Suspending counterpart of getUserBoughtTickets that returns the list directly instead of
     * through a Flow of Resource.
     */
    suspend fun getUserBoughtTicketsSync(): List<VariousTicketEntity>

    /**
     * Takes domain VariousTicket models, while the getters return VariousTicketEntity objects.
     */
    suspend fun insertBoughtTickets(boughtTickets: List<VariousTicket>): Flow<Resource<Any>>

    /**
     * The list inside the Resource is nullable, so a result can arrive without any list.
     */
    suspend fun getUserBoughtTicketsForActivation(cityId: Int): Flow<Resource<List<TicketForActivationEntity>?>>

    /**
     * Both the activation entity and the various-ticket entity may be null.
     * isVariousTicketToActivation defaults to false, but isPeriodicalActivation has no default and
     * must always be passed. The result is a list of VariousTicketEntity.
     */
    suspend fun activateTicket(
        ticketForActivation: TicketForActivationEntity?,
        ticketActivationBody: TicketActivationBody,
        variousTicketForActivation: VariousTicketEntity?,
        isVariousTicketToActivation: Boolean = false,
        isPeriodicalActivation: Boolean
    ): Flow<Resource<List<VariousTicketEntity>>>

    /**
     * Keyed by ticket type id and city id together, and it emits a nullable entity.
     */
    fun getTicketForActivationByIdAndCity(
        ticketTypeId: Int,
        cityId: Int
    ): Flow<TicketForActivationEntity?>

    suspend fun updateRecentlyBoughtSection(uniqueTicketId: String, cityId: Int): Flow<Resource<Boolean>>

    /**
     * Returns a bare Flow<Boolean> with no Resource, and insertBoughtTicketForActivation below
     * does the same with a nullable Boolean.
     */
    suspend fun insertListBoughtTicketsForActivation(
        ticketActivationList: List<TicketForActivationEntity>,
        cityId: Int
    ): Flow<Boolean>

    fun getTicketForActivationByBought(ticketForActivation: TicketForActivation): Flow<TicketForActivationEntity?>

    suspend fun insertBoughtTicketForActivation(
        ticketForActivation: TicketForActivation
    ): Flow<Boolean?>

    /**
     * The payload type is left open as Resource<*>, so callers read the result without a
     * compile-time type.
     */
    suspend fun checkExtendActivationPossible(
        checkExtendActivationBody: CheckExtendActivationBody
    ): Flow<Resource<*>>

    /**
     * Takes a CheckPaymentStatusResponse, the same type that PurchasesRepository.checkOrderStatus
     * returns inside its BaseResponse, and yields a Boolean result.
     */
    suspend fun saveBoughtTicketsInDB(checkPaymentStatusResponse: CheckPaymentStatusResponse): Flow<Resource<Boolean>>
}
