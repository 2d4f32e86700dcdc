/*
 * Turns a list of domain tickets for activation into database entities, filling the display name,
 * discount and description from translations stored for the device's current locale. All
 * translation keys are gathered first and fetched in one DAO query inside runBlocking. Each ticket
 * is then mapped using those translations. Every other field is copied across unchanged.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import java.util.Locale

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

class TicketForActivationListMapper(var translationsDao: AppTranslationsDao) :
    EntityMapper<List<TicketForActivation>, List<TicketForActivationEntity>> {
    override fun asEntity(domain: List<TicketForActivation>): List<TicketForActivationEntity> {
        // runBlocking holds the calling thread until the suspend DAO query returns, so the mapper
        // can be called from ordinary code.
        return runBlocking {
            // Each ticket adds three keys in name, discount, description order, so two tickets
            // give six keys. Null keys become empty strings so the list is non-null, and duplicate
            // keys are not removed.
            val keys =
                domain.map { listOf(it.name?.key, it.discount?.key, it.description?.key) }.flatten()
                    .map { it ?: "" }
            // The locale is read at call time, so a later change of the default locale only
            // affects later calls.
            val translations = translationsDao.findTranslationsForKeys(getCurrentTranslationKey(Locale.getDefault()), keys)
            // Each display lookup scans the whole translation list, so cost grows with tickets
            // times translations.
            domain.map {
                TicketForActivationEntity(
                    cityId = it.cityId,
                    name = it.name,
                    displayTicketName = translations.firstOrNull { item -> item.key == it.name?.key }?.value ?: it.name?.display ?: it.ticketName,
                    discount = it.discount,
                    displayDiscount = translations.firstOrNull { item -> item.key == it.discount?.key }?.value ?: it.discount?.display ?: it.discountName,
                    description = it.description,
                    displayDescription = translations.firstOrNull { item -> item.key == it.description?.key }?.value ?: it.description?.display ?: it.ticketDescription ?: "",
                    count = it.count,
                    ticketTypeId = it.ticketTypeId,
                    ticketCityPtaName = it.ticketCityPtaName,
                    uhash = it.uhash,
                    discountName = it.discountName,
                    ticketName = it.ticketName,
                    ticketDescription = it.ticketDescription,
                    isSideNumberRequired = it.isSideNumberRequired,
                    isLineNumberRequired = it.isLineNumberRequired,
                    isQrCodeScanRequired = it.isQrCodeScanRequired,
                    ticketsToActivationDetailsList = it.ticketsToActivationDetailsList,
                    fromStopId = it.fromStopId,
                    toStopId = it.toStopId,
                    fromStopName = it.fromStopName,
                    toStopName = it.toStopName,
                    lineId = it.lineId
                )
            }
        }
    }
}
