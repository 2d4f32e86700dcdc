/*
 * Converts a VariousTicket domain model into a VariousTicketEntity for storage. asEntity first
 * looks up translations in the default locale for the ticket's name, description and discount
 * keys. It uses those texts for the display fields and falls back to the domain's own display
 * text, then to other ticket fields. One-time and periodical ticket payloads are stored as JSON
 * strings.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * Both DAOs are used on every asEntity call. translationsDao supplies the display texts, and
 * ticketsDao is used only to look up the stored purchase params.
 */
class VariousTicketMapper(
    var translationsDao: AppTranslationsDao,
    var ticketsDao: TicketsDao
) : EntityMapper<VariousTicket, VariousTicketEntity> {
    /**
     * runBlocking runs the lookups in a coroutine, and the calling thread waits until they finish
     * before the entity is returned.
     */
    override fun asEntity(domain: VariousTicket): VariousTicketEntity = runBlocking {
        // Null keys become empty strings, so the query always gets three keys. Each display field
        // below takes the first translation whose key equals its domain key.
        val translations = translationsDao.findTranslationsForKeys(
            getCurrentTranslationKey(Locale.getDefault()),
            listOf(domain.name?.key, domain.description?.key, domain.discount?.key).map { it ?: "" });
        // The id comes from the one-time ticket, else the periodical ticket, else the current time
        // in milliseconds. A ticket with neither therefore gets a different id each time it is
        // mapped. For the display fields, a name with no translation but with display text uses
        // that text before ticketName.
        VariousTicketEntity(
            id = domain.oneTimeTicket?.id ?: domain.periodicalTicket?.id
            ?: System.currentTimeMillis().toString(),
            ticketType = domain.ticketType,
            name = domain.name,
            displayTicketName = translations.firstOrNull { it.key == domain.name?.key }?.value
                ?: domain.name?.display ?: domain.ticketName ?: domain.oneTimeTicket?.name ?: "",
            discount = domain.discount,
            displayDiscount = translations.firstOrNull { it.key == domain.discount?.key }?.value
                ?: domain.discount?.display ?: domain.discountName
                ?: domain.oneTimeTicket?.discount ?: domain.periodicalTicket?.ticketDiscount ?: "",
            description = domain.description,
            displayDescription = translations.firstOrNull { it.key == domain.description?.key }?.value
                ?: domain.description?.display ?: domain.oneTimeTicket?.description ?: "",
            oneTimeTicketData = domain.oneTimeTicket?.let { Gson().toJson(it) },
            periodicalTicketData = domain.periodicalTicket?.let { Gson().toJson(it) },
            validFrom = domain.validFrom,
            validTill = domain.validTill,
            expirationDate = domain.expirationDate,
            expiringDate = domain.expiringDate,
            cityPtaName = domain.cityPtaName,
            cityId = domain.cityId,
            discountName = domain.discountName,
            ticketName = domain.ticketName,
            isQrCodeGeneratedByMobile = domain.isQrCodeGeneratedByMobile,
            isWarsawTicket = domain.isWarsawTicket,
            validityType = domain.validityType,
            qrCodeValidSeconds = domain.qrCodeValidSeconds,
            isLogoVisible = domain.isLogoVisible,
            logoUrl = domain.logoUrl,
            isTicketReturnable = domain.isTicketReturnable,
            showExtraTimerAfterQrScan = domain.showExtraTimerAfterQrScan,
            ticketActivatedAt = domain.ticketActivatedAt,
            activatedWith = domain.activatedWith ?: listOf(),
            cityType = domain.cityType,
            isActive = domain.isActive,
            activeFrom = domain.activeFrom,
            activeTill = domain.activeTill,
            fromStopName = domain.fromStopName,
            fromStopId = domain.fromStopId,
            toStopName = domain.toStopName,
            toStopId = domain.toStopId,
            lineId = domain.lineId,
            isBlocked = domain.isBlocked,
            uhash = domain.uhash,
            price = domain.price,
            qrCodePattern = domain.qrCodePattern,
            // Periodical tickets keep the purchase params already stored under the same uhash
            lastPurchaseParams = if (domain.periodicalTicket == null) null else domain.uhash?.let {
                // This runs only for periodical tickets with a uhash. If no ticket is stored under
                // that uhash, lastPurchaseParams is null, and it is also null for every
                // non-periodical ticket.
                ticketsDao.getVariousTicketByUhash(it)
            }?.lastPurchaseParams,
            purchaseTicketId = domain.purchaseTicketId?.toInt()
        )
    }
}
