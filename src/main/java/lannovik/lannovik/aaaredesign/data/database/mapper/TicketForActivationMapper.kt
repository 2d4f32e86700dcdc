/*
 * Converts one domain ticket for activation into a database entity, filling its display name,
 * discount and description from translations stored for the device's current locale. It builds the
 * three keys, fetches their translations in one blocking DAO query, and then builds the entity.
 * Each display field prefers a translation, then the domain object's own display text, then the
 * plain name field. All other fields are copied across unchanged.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import java.util.Locale

import kotlinx.coroutines.runBlocking

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketForActivation
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

class TicketForActivationMapper (var translationsDao: AppTranslationsDao) :
    EntityMapper<TicketForActivation, TicketForActivationEntity> {
    override fun asEntity(domain: TicketForActivation): TicketForActivationEntity {
        // The thread stays blocked until the suspend translation query finishes, so callers get a
        // finished entity directly.
        return runBlocking {
            val keys =
                listOf(domain.name?.key, domain.description?.key, domain.discount?.key).map { it ?: "" }
            val translations = translationsDao.findTranslationsForKeys(getCurrentTranslationKey(Locale.getDefault()), keys)

                TicketForActivationEntity(
                    cityId = domain.cityId,
                    name = domain.name,
                    displayTicketName = translations.firstOrNull { item -> item.key == domain.name?.key }?.value ?: domain.name?.display ?: domain.ticketName,
                    discount = domain.discount,
                    displayDiscount = translations.firstOrNull { item -> item.key == domain.discount?.key }?.value ?: domain.discount?.display ?: domain.discountName,
                    description = domain.description,
                    displayDescription = translations.firstOrNull { item -> item.key == domain.description?.key }?.value ?: domain.description?.display ?: domain.ticketDescription ?: "",
                    count = domain.count,
                    ticketTypeId = domain.ticketTypeId,
                    ticketCityPtaName = domain.ticketCityPtaName,
                    uhash = domain.uhash,
                    discountName = domain.discountName,
                    ticketName = domain.ticketName,
                    ticketDescription = domain.ticketDescription,
                    isSideNumberRequired = domain.isSideNumberRequired,
                    isLineNumberRequired = domain.isLineNumberRequired,
                    isQrCodeScanRequired = domain.isQrCodeScanRequired,
                    ticketsToActivationDetailsList = domain.ticketsToActivationDetailsList,
                    fromStopId = domain.fromStopId,
                    toStopId = domain.toStopId,
                    fromStopName = domain.fromStopName,
                    toStopName = domain.toStopName,
                    lineId = domain.lineId
                )
        }
    }
}
