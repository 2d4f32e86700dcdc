/*
 * Converts a list of domain tickets into database entities, filling their display texts from
 * stored translations. asEntity gathers the name, discount and description keys of every ticket
 * and fetches their translations for the current locale in one query. It then builds one entity
 * per ticket and stores the one-time and periodical ticket objects as JSON strings. For periodical
 * tickets with a uhash it also reads the stored row through the tickets DAO, so each call can hit
 * both DAOs.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import java.util.Locale
import java.util.UUID
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * Keeps no cache of its own, so every asEntity call queries translations again and reads stored
 * tickets afresh through the two DAOs held here.
 */
class VariousTicketListMapper(
    var translationsDao: AppTranslationsDao,
    var ticketsDao: TicketsDao
) : EntityMapper<List<VariousTicket>, List<VariousTicketEntity>> {

    /**
     * Returns one entity per input ticket, in input order. An empty list still makes the
     * translation query with no keys and gives back an empty list.
     */
    override fun asEntity(domain: List<VariousTicket>): List<VariousTicketEntity> {
        // Blocks the calling thread until the DAO lookups inside finish, so the method can return
        // a plain list rather than a suspending result.
        return runBlocking {
            // Each ticket adds three entries, nulls included, and duplicates are kept. Two
            // tickets, for example, give six keys.
            val keys = domain.map { variousTicket ->
                listOf(
                    variousTicket.name?.key,
                    variousTicket.discount?.key,
                    variousTicket.description?.key
                )
            }.flatten()

            // One query serves the whole list, keyed by the default locale's translation key. The
            // matching below uses firstOrNull, so if several returned rows share a key, the first
            // one wins. A ticket whose key is null is compared against the translation keys as
            // null, not as the replacement string sent here.
            val translations = translationsDao.findTranslationsForKeys(
                language = getCurrentTranslationKey(Locale.getDefault()),
                keys = keys.map { it ?: "" }, // Convert null to empty string
            )

            // One Gson instance serializes every ticket in the list. A ticket without a one-time
            // or periodical part gets null in that data column rather than a JSON string.
            val gson = Gson()
            // The id comes from the one-time ticket, then the periodical ticket, then a random
            // UUID, so a ticket with neither gets a new id each time it is mapped.
            // Each translated text falls back from the translation to the display value to the
            // ticket's own names, ending in "", so it is never null. lastPurchaseParams is read
            // back from the stored row with the same uhash, and only for periodical tickets, so
            // remapping keeps it.
            domain.map { it ->
                VariousTicketEntity(
                    id = it.oneTimeTicket?.id ?: it.periodicalTicket?.id
                    ?: UUID.randomUUID().toString(),
                    ticketType = it.ticketType,
                    name = it.name,
                    displayTicketName = translations.firstOrNull { translation ->
                        translation.key == it.name?.key
                    }?.value ?: it.name?.display ?: it.ticketName ?: it.oneTimeTicket?.name ?: "",
                    discount = it.discount,
                    displayDiscount = translations.firstOrNull { translation ->
                        translation.key == it.discount?.key
                    }?.value ?: it.discount?.display ?: it.discountName
                    ?: it.oneTimeTicket?.discount ?: it.periodicalTicket?.ticketDiscount ?: "",
                    description = it.description,
                    displayDescription = translations.firstOrNull { translation ->
                        translation.key == it.description?.key
                    }?.value ?: it.description?.display ?: it.oneTimeTicket?.description ?: "",
                    oneTimeTicketData = it.oneTimeTicket?.let { ticket -> gson.toJson(ticket) },
                    periodicalTicketData = it.periodicalTicket?.let { ticket ->
                        gson.toJson(
                            ticket
                        )
                    },
                    validFrom = it.validFrom,
                    validTill = it.validTill,
                    expirationDate = it.expirationDate,
                    expiringDate = it.expiringDate,
                    cityPtaName = it.cityPtaName,
                    cityId = it.cityId,
                    discountName = it.discountName,
                    ticketName = it.ticketName,
                    isQrCodeGeneratedByMobile = it.isQrCodeGeneratedByMobile,
                    isWarsawTicket = it.isWarsawTicket,
                    validityType = it.validityType,
                    qrCodeValidSeconds = it.qrCodeValidSeconds,
                    isLogoVisible = it.isLogoVisible,
                    logoUrl = it.logoUrl,
                    isTicketReturnable = it.isTicketReturnable,
                    showExtraTimerAfterQrScan = it.showExtraTimerAfterQrScan,
                    ticketActivatedAt = it.ticketActivatedAt,
                    activatedWith = it.activatedWith ?: listOf(),
                    cityType = it.cityType,
                    isActive = it.isActive,
                    activeFrom = it.activeFrom,
                    activeTill = it.activeTill,
                    fromStopName = it.fromStopName,
                    fromStopId = it.fromStopId,
                    toStopName = it.toStopName,
                    toStopId = it.toStopId,
                    lineId = it.lineId,
                    isBlocked = it.isBlocked,
                    uhash = it.uhash,
                    lastPurchaseParams = if (it.periodicalTicket != null && it.uhash != null) ticketsDao.getVariousTicketByUhash(
                        it.uhash
                    )?.lastPurchaseParams else null,
                    purchaseTicketId = it.purchaseTicketId?.toInt(),
                    price = it.price,
                    qrCodePattern = it.qrCodePattern,
                )
            }
        }
    }
}
