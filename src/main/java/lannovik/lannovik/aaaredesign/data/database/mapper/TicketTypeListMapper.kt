/*
 * Turns domain ticket types into database entities and fills each display field with a translation
 * for the device locale, falling back to the item's own display text. asEntity blocks the calling
 * thread while it works. It first gathers every ticket's translation keys and fetches them in one
 * lookup, then reads once the set of unique ids allowed in a different city. It then maps the
 * tickets by index. A ticket that changes city, or whose unique id is in that set, is looked up in
 * storage, and a stored row already marked with an alternate city is returned instead of a new
 * entity.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import java.util.Locale
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketType
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * Only asEntity is overridden here, and both DAOs are read only inside it.
 */
class TicketTypeListMapper(
    var translationsDao: AppTranslationsDao,
    var ticketsDao: TicketsDao
) : EntityMapper<List<TicketType>, List<TicketTypeEntity>> {

    /**
     * Blocks the caller until all DAO calls finish. The result has one entry per input ticket, in
     * input order. With an empty input, the key list is empty, the lookups still run, and an empty
     * list comes back.
     */
    override fun asEntity(domain: List<TicketType>): List<TicketTypeEntity> {
        return runBlocking {
            val translationsIdsList =
                domain.map {
                    // Eight keys per ticket, nulls included, so ten tickets send 80 keys to one
                    // lookup instead of one query per field.
                    listOf(
                        it.name?.key,
                        it.ticketDescription?.key,
                        it.discount?.key,
                        it.cityName?.key,
                        it.filterParam1?.key,
                        it.filterParam2?.key,
                        it.filterParam3?.key,
                        it.filterParam4?.key
                    )
                }.flatten()

            // The key is read from the default locale at call time, so the same input can map to
            // different display text after the locale changes.
            val translationsKey = getCurrentTranslationKey(Locale.getDefault())
            // Null keys become a placeholder, so the list has no nulls and still holds eight
            // entries per ticket.
            val translations =
                translationsDao.findTranslationsForKeys(
                    translationsKey,
                    translationsIdsList.map { it ?: "" })
            // Fetched once before the loop rather than once per ticket. Membership here forces the
            // stored-row check even when a ticket's own shouldChangeCity is false.
            val uniqueIdsForDifferentCity =
                runBlocking { ticketsDao.getUniqueTicketIdForTicketsWithCanBeInDifferentCity() }
            // mapIndexed supplies the index that becomes listOrder.
            val list = domain.mapIndexed { index, it ->
                val ticketName = translations.find { translation -> translation.key == it.name?.key }?.value
                    ?: it.name?.display.orEmpty()
                val ticketDescription =
                    translations.find { translation -> translation.key == it.ticketDescription?.key }?.value
                        ?: it.ticketDescription?.display.orEmpty()
                // Each remaining field resolves the same way: translation first, then the domain
                // display text, then an empty string.
                val cityName =
                    translations.find { translation -> translation.key == it.cityName?.key }?.value
                        ?: it.cityName?.display.orEmpty()
                val discountName =
                    translations.find { translation -> translation.key == it.discount?.key }?.value
                        ?: it.discount?.display.orEmpty()
                val filterParam1Name =
                    translations.find { translation -> translation.key == it.filterParam1?.key }?.value
                        ?: it.filterParam1?.display.orEmpty()
                val filterParam2Name =
                    translations.find { translation -> translation.key == it.filterParam2?.key }?.value
                        ?: it.filterParam2?.display.orEmpty()
                val filterParam3Name =
                    translations.find { translation -> translation.key == it.filterParam3?.key }?.value
                        ?: it.filterParam3?.display.orEmpty()
                val filterParam4Name =
                    translations.find { translation -> translation.key == it.filterParam4?.key }?.value
                        ?: it.filterParam4?.display.orEmpty()
                val entity: TicketTypeEntity?
                val showInCityAlternateId: Int?
                if (it.shouldChangeCity || it.uniqueTicketId in uniqueIdsForDifferentCity) {
                    // Costs one extra query per matching ticket. The result may be null when no
                    // row exists, which leads to a new entity.
                    entity = runBlocking { ticketsDao.getTicketByUniqueId(it.uniqueTicketId) }
                    // Uses the cityId of the first ticket in the list that does not change city.
                    // If every ticket changes city, it stays null.
                    showInCityAlternateId = domain.firstOrNull { ticket -> !ticket.shouldChangeCity }?.cityId
                } else {
                    // Other tickets never touch storage and get no alternate city.
                    entity = null
                    showInCityAlternateId = null
                }
                // a stored ticket that already has its alternate city is kept as it is
                if (entity != null && entity.shouldChangeCity && entity.showInCityAlternateId != null) {
                    // The stored row is returned as it is, so it keeps its old listOrder and
                    // display text, and this call's translations and index are not applied to it.
                    entity
                } else {
                    // listOrder records the ticket's index in the incoming list, so the
                    // order the tickets were given in can be restored later.
                    TicketTypeEntity(
                        ticketId = it.ticketId,
                        uniqueTicketId = it.uniqueTicketId,
                        name = it.name,
                        displayName = ticketName,
                        ticketDescription = it.ticketDescription,
                        displayTicketDescription = ticketDescription,
                        discount = it.discount,
                        discountDisplay = discountName,
                        cityId = it.cityId,
                        cityName = it.cityName,
                        cityNameDisplay = cityName,
                        price = it.price,
                        hasPromotionPrice = it.hasPromotionPrice,
                        promotionPrice = it.promotionPrice,
                        isPromotionRequiredForPurchase = it.isPromotionRequiredForPurchase,
                        isPersonalDataRequired = it.isPersonalDataRequired,
                        isDocumentIdRequired = it.isDocumentIdRequired,
                        ticketSideData = it.sideData,
                        ticketLineData = it.lineData,
                        ticketLockData = it.lockData,
                        ticketTimerData = it.timerData,
                        ticketPurchaseData = it.purchaseData,
                        ticketType = it.ticketType,
                        validationType = it.validationType,
                        busQrCodeScanBehavior = it.busQrCodeScanBehavior,
                        filterParam1 = it.filterParam1,
                        filterParam1Display = filterParam1Name,
                        filterParam2 = it.filterParam2,
                        filterParam2Display = filterParam2Name,
                        filterParam3 = it.filterParam3,
                        filterParam3Display = filterParam3Name,
                        filterParam4 = it.filterParam4,
                        filterParam4Display = filterParam4Name,
                        isReducePriceByStopPossible = it.isReducePriceByStopPossible,
                        totalValidationTimeInMinutes = it.totalValidationTimeInMinutes,
                        maxTicketCount = it.maxTicketCount,
                        isVisibleForPurchase = it.isVisibleForPurchase,
                        listOrder = index,
                        shouldChangeCity = it.shouldChangeCity,
                        showInCityAlternateId = showInCityAlternateId,
                    )
                }
            }
            // This list is the value of the outer runBlocking and so the result of asEntity.
            list
        }
    }
}
