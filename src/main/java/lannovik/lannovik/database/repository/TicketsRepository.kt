/*
 * Reads and writes ticket data through an AppDatabase: QR codes, daily codes, blocked ticket ids,
 * per-language ticket responses, city filters and recently chosen stop names. Each method first
 * replaces the shared appDatabase field from the given Context, then calls imagesDao,
 * citiesDailyCodesDao or ticketsDao on it. Ticket responses are kept as one TicketResponsesPerLang
 * per language; the two update methods load every language entry, change each one the same way and
 * write the whole list back through insertTicketResponse. Most reads select the current language
 * with getCurrentLanguage, while checkIfTicketExtendedAlready picks it with getInProperLanguage.
 * The top-level toActivationTicket turns a VariousTicket into a TicketActivation.
 */
package lannovik.lannovik.database.repository

import android.content.Context
import android.os.Build
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lannovik.lannovik.database.AppDatabase
import lannovik.lannovik.database.entities.RecentlyStop
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.model.city.CityDailyCodes
import lannovik.lannovik.model.filters.CityWithFilters
import lannovik.lannovik.model.filters.CityWithFiltersPerLang
import lannovik.lannovik.model.ticket.BlockedTicketsList
import lannovik.lannovik.model.ticket.TicketQrCodes
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.model.ticket.activation.TicketsToActivationDetails
import lannovik.lannovik.model.ticket.purchased.TicketResponse
import lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.getCurrentLanguage
import lannovik.lannovik.utils.getInProperLanguage

/**
 * Builds an inactive activation with a single entry; its uHash and purchase time both come from
 * oneTimeTicket, the purchase time taking validFrom.
 */
fun VariousTicket.toActivationTicket(ticketId: Int) =
    TicketActivation(
        false,
        ticketId,
        oneTimeTicket.typeId,
        fromStopId,
        toStopId,
        fromStopName,
        toStopName,
        ticketName,
        discountName,
        cityPtaName,
        cityId,
        listOf(
            TicketsToActivationDetails(
                ticketUhash = oneTimeTicket.getuHash(),
                purchasedAt = oneTimeTicket.validFrom
            )
        )
    )

class TicketsRepository {

    companion object {

        /**
         * Overwritten by every call; the coroutine in saveRecentlyStop reads it when it runs, not
         * when it is launched.
         */
        var appDatabase: AppDatabase? = null

        private fun initializeDB(context: Context): AppDatabase? {
            return AppDatabase.invoke(context)
        }

        fun saveTicketsQrCodes(context: Context, ticketQrCodesList: TicketQrCodes) {
            appDatabase = initializeDB(context)
            appDatabase?.imagesDao()?.saveQrCodes(ticketQrCodesList)
        }

        fun getAllWejherowoQrCodes(context: Context): TicketQrCodes? {
            appDatabase = initializeDB(context)
            return appDatabase?.imagesDao()?.getAllQrCodesForTicket()
        }

        fun saveCityDailyCode(context: Context, dailyCodes: CityDailyCodes) {
            appDatabase = initializeDB(context)
            appDatabase?.citiesDailyCodesDao()?.saveCityDailyCode(dailyCodes)
        }

        fun getTicketDailyCode(context: Context, ticketId: Int): CityDailyCodes? {
            appDatabase = initializeDB(context)
            return appDatabase?.citiesDailyCodesDao()?.getTicketDailyCodes(ticketId)
        }

        fun getTicketQrCodeById(context: Context, tickeId: String): TicketQrCodes? {
            appDatabase = initializeDB(context)
            return appDatabase?.imagesDao()?.getTicketQrCodeById(tickeId)
        }

        /**
         * The DAO takes validTill before qrCode, the reverse of this method's parameter order.
         */
        fun updateTicketById(context: Context, tickeId: String, qrCode: String, validTill: String) {
            appDatabase = initializeDB(context)
            appDatabase?.imagesDao()?.updateTicketQrCode(tickeId, validTill, qrCode)
        }

        /**
         * Removal runs before the insert, so the stored block list ends up holding only the new
         * entries.
         */
        fun saveBlocketTicketsIds(context: Context, blockedTicketsList: BlockedTicketsList) {
            appDatabase = initializeDB(context)
            appDatabase?.ticketsDao()?.removeCurrentBlockedList()
            appDatabase?.ticketsDao()?.insertBlockList(blockedTicketsList)
        }

        fun getBlockedTicketsList(context: Context): BlockedTicketsList? {
            appDatabase = initializeDB(context)
            return appDatabase?.ticketsDao()?.getBlockedTicketsIds()
        }

        fun insertTicketResponse(context: Context, ticketResponse: MutableList<TicketResponsesPerLang>) {
            appDatabase = initializeDB(context)
            appDatabase?.ticketsDao()?.insertTicketResponse(ticketResponse)
        }

        /**
         * Works on copies of each stored language entry: the lists are copied with toMutableList
         * before changes, then every entry is deduplicated and written back. With nothing stored,
         * an empty list is inserted and the new tickets are not saved.
         */
        fun insertPurchasedTickets(context: Context,
            purchasedTickets: List<VariousTicket>,
            isActivation: Boolean,
            activation: TicketActivation?,
            refreshTickets: Boolean = false
        ) {
            appDatabase = initializeDB(context)
            val currentlySavedTickets =
                appDatabase?.ticketsDao()?.getTicketResponse()?.map {

                    val ticketResponse = TicketResponse()
                    ticketResponse.purchasedTickets = it.ticketResponse.purchasedTickets.toMutableList()
                    ticketResponse.activationTickets =
                        it.ticketResponse.activationTickets.toMutableList()
                    ticketResponse.suggestedTickets = it.ticketResponse.suggestedTickets

                    if (isActivation) {
                        activation?.let { activationTicketParams ->
                            val ticketResponseActivation =
                                if (activationTicketParams.toStopId != null && activationTicketParams.fromStopId != null) {
                                    ticketResponse.activationTickets.firstOrNull { activation ->
                                        activation.ticketTypeId == activationTicketParams.ticketTypeId
                                                && activation.fromStopId == activationTicketParams.fromStopId && activation.toStopId == activationTicketParams.toStopId && activation.lineId == activationTicketParams.lineId
                                    }
                                } else {
                                    ticketResponse.activationTickets.firstOrNull { activation ->
                                        activation.ticketTypeId == activationTicketParams.ticketTypeId
                                    }
                                }
                            // Merge into an already saved activation of the same kind, otherwise add it
                            ticketResponseActivation?.let { existingActivation ->
                                existingActivation.count =
                                    existingActivation.count + activationTicketParams.count
                                existingActivation.ticketsToActivationDetailsList.addAll(
                                    activationTicketParams.ticketsToActivationDetailsList
                                )
                            } ?: run {
                                ticketResponse.activationTickets.add(activationTicketParams)
                            }
                        }
                    } else {
                        // This runs inside the per-language map, so the service is started once
                        // for each stored language entry.
                        if (refreshTickets) {
                            TicketRepositoryV2.startGetTicketsService(context, true, false)
                        }
                        ticketResponse.purchasedTickets.addAll(purchasedTickets)
                    }

                    TicketResponsesPerLang(it.language, ticketResponse)
                }

            // Drop duplicated tickets before saving
            val deduplicatedTickets = currentlySavedTickets?.map {
                val ticketResponse = TicketResponse()
                ticketResponse.purchasedTickets =
                    it.ticketResponse.purchasedTickets.distinct().toMutableList()
                ticketResponse.activationTickets =
                    it.ticketResponse.activationTickets.distinct().toMutableList()
                ticketResponse.suggestedTickets = it.ticketResponse.suggestedTickets

                TicketResponsesPerLang(it.language, ticketResponse)
            }?.toMutableList() ?: run {
                mutableListOf()
            }

            insertTicketResponse(
                context, deduplicatedTickets
            )
        }

        /**
         * Changes the loaded entries in place: every purchased ticket with the same periodical id
         * is removed and the new one appended, so a ticket with no match is simply added.
         */
        fun updatePurchasedPeriodicalTicket(context: Context, variousTicket: VariousTicket) {
            appDatabase = initializeDB(context)
            val currentlySavedTickets = appDatabase?.ticketsDao()?.getTicketResponse()

            val newSavedTickets = mutableListOf<TicketResponsesPerLang>()

            currentlySavedTickets?.forEach { perLang ->
                // Replace the outdated version of the periodical ticket
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    perLang.ticketResponse.purchasedTickets.removeIf { ticket ->
                        ticket.periodicalTicket != null && ticket.periodicalTicket.id == variousTicket.periodicalTicket.id
                    }
                    perLang.ticketResponse.purchasedTickets.add(variousTicket)
                } else {
                    perLang.ticketResponse.purchasedTickets.removeAll { ticket ->
                        ticket.periodicalTicket != null && ticket.periodicalTicket.id == variousTicket.periodicalTicket.id
                    }
                    perLang.ticketResponse.purchasedTickets.add(variousTicket)
                }
                newSavedTickets.add(perLang)
            }
            insertTicketResponse(context, newSavedTickets)
        }

        /**
         * Null when no response is stored for the current language.
         */
        fun getTicketResponseForCurrentLanguage(context: Context): TicketResponse? {
            appDatabase = initializeDB(context)
            val ticketResponsePerLang = appDatabase?.ticketsDao()?.getTicketResponseForCurrentLanguage(
                getCurrentLanguage()
            )
            return ticketResponsePerLang?.ticketResponse
        }

        fun getPeriodicalTicket(context: Context, ticketId: String): VariousTicket? {
            appDatabase = initializeDB(context)
            val ticketResponsePerLang = appDatabase?.ticketsDao()?.getTicketResponseForCurrentLanguage(
                getCurrentLanguage()
            )
            // Returns the first purchased ticket whose periodical ticket has this id, or null.
            return ticketResponsePerLang?.ticketResponse?.purchasedTickets?.firstOrNull { ticket -> ticket.periodicalTicket != null && ticket.periodicalTicket.id == ticketId  }
        }

        fun ticketResponseForCurrentLanguageIsEmpty(context: Context): Boolean {
            appDatabase = initializeDB(context)
            val ticketResponsePerLang = appDatabase?.ticketsDao()?.getTicketResponseForCurrentLanguage(
                getCurrentLanguage()
            )
            return ticketResponsePerLang?.ticketResponse != null
        }

        fun saveCityWithFilter(context: Context, citiesTickets: List<CityWithFiltersPerLang>) {
            appDatabase = initializeDB(context)
            appDatabase?.ticketsDao()?.saveCityWithFilter(citiesTickets)
        }

        fun getCityWithFilter(context: Context): CityWithFilters? {
            appDatabase = initializeDB(context)
            // Reads the filter entry saved for the current language only.
            return appDatabase?.ticketsDao()?.getCityWithFilter(getCurrentLanguage())?.cityWithFilters
        }

        fun getCityWithFilterTicketById(context: Context, ticketId: Int): TicketType? {
            appDatabase = initializeDB(context)
            // Null when the current language has no filter entry or no ticket type with this id.
            return appDatabase?.ticketsDao()?.getCityWithFilter(getCurrentLanguage())?.cityWithFilters?.ticketTypes?.firstOrNull { ticket -> ticket.id == ticketId
            }
        }

        fun areTicketWithIdExist(context: Context, id: String):Boolean {
            appDatabase = initializeDB(context)
            // True only when a purchased ticket of the current language has a one-time ticket with
            // this id.
            return appDatabase?.ticketsDao()?.getTicketResponseForCurrentLanguage(
                getCurrentLanguage()
            )?.ticketResponse?.purchasedTickets?.firstOrNull { ticket -> ticket.oneTimeTicket != null  && ticket.oneTimeTicket.id == id} != null
        }


        /**
         * The lookup and write run in a GlobalScope coroutine, so this returns before anything is
         * stored.
         */
        fun saveRecentlyStop(context: Context, stopName: String) {
            appDatabase = initializeDB(context)

            GlobalScope.launch {
                // Lookup goes through getRecentlyStop, which returns at most 10 names, so a name
                // outside them is inserted as a new row instead of updated.
                val recentStopsList = getRecentlyStop(context)

                val recentStop = recentStopsList.find { it.mtStopName == stopName }
                if (recentStop != null) {
                    recentStop.mtStopName?.let {
                        appDatabase?.ticketsDao()?.updateLastSelectedName(DateTimeUtil.getNowDateInUTC(), it)
                    }
                } else {
                    val recentlyStop = RecentlyStop(
                        stopName,
                        DateTimeUtil.getNowDateInUTC()
                    )
                    appDatabase?.ticketsDao()?.insertRecentlyStop(recentlyStop)
                }
            }
        }

        fun getRecentlyStop(context: Context): List<RecentlyStop> {
            appDatabase = initializeDB(context)
            val recentRecentlyStopsList = appDatabase?.ticketsDao()?.getRecentlyStops()
            return try {
                // Newest first, then distinctBy keeps each name's latest row before taking 10.
                // Example: A at 10:00, B at 9:00, A at 8:00 gives A at 10:00, B at 9:00.
                recentRecentlyStopsList?.sortedByDescending { it.lastSelected }?.distinctBy { it.mtStopName }
                    ?.take(10) ?: mutableListOf()
            }catch (e: IndexOutOfBoundsException) {
                mutableListOf()
            } catch (e: java.lang.RuntimeException) {
                mutableListOf()
            }

        }

        /**
         * True when a stored purchased ticket has the same one-time type and city and a validFrom
         * string exactly equal to ticketExpiration; with no ticket of that type and city it is
         * false.
         */
        fun checkIfTicketExtendedAlready(context: Context, ticketTypeId: Int, cityId: Int, ticketExpiration: String): Boolean {
            appDatabase = initializeDB(context)
            val ticketResponseLangList = appDatabase?.ticketsDao()?.getTicketResponse()
            // Picks the language entry from the full list with getInProperLanguage, not through
            // the DAO's language query.
            val currentLangTicketResponse = ticketResponseLangList?.getInProperLanguage()
            val possibleExtension = currentLangTicketResponse?.ticketResponse?.purchasedTickets?.filter { ticket -> ticket.oneTimeTicket?.typeId == ticketTypeId && ticket.cityId == cityId}
            return if (possibleExtension?.isNotEmpty() == true) {
                 possibleExtension.find {
                     it.oneTimeTicket?.validFrom == ticketExpiration
                 } != null
            } else false
        }
    }
}
