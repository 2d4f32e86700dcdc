/*
 * Converts a TicketType into a TicketTypeEntity for storage, resolving its localized text fields
 * against stored translations for the current language. One DAO query fetches translations for all
 * eight text keys. Each field then takes its translated value, its display text, or an empty
 * string. The domain key objects are stored next to the resolved strings, and if building the
 * entity throws, a fixed placeholder entity is returned instead.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import java.util.Locale
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.findTranslationsForKeys
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketType
import lannovik.lannovik.aaaredesign.utils.extensions.getCurrentTranslationKey

/**
 * translationsDao is the only dependency and is read on each asEntity call; as a var, reassigning
 * it changes what later conversions query.
 */
class TicketTypeMapper (var translationsDao: AppTranslationsDao)
    : EntityMapper<TicketType, TicketTypeEntity> {



    /**
     * Runs synchronously: runBlocking holds the calling thread until the translation query
     * returns, so callers get a finished entity but wait on the database.
     */
    override fun asEntity(domain: TicketType): TicketTypeEntity {

        return runBlocking {
                // The list always has eight entries in a fixed order; a null field contributes
                // null here, which becomes an empty string before the query.
                val keysList = listOf(
                    domain.name?.key,
                    domain.ticketDescription?.key,
                    domain.cityName?.key,
                    domain.discount?.key,
                    domain.filterParam1?.key,
                    domain.filterParam2?.key,
                    domain.filterParam3?.key,
                    domain.filterParam4?.key)



                // The language key comes from the default Locale at call time, so a locale change
                // between calls changes which translations are fetched.
                val currentLang = getCurrentTranslationKey(Locale.getDefault())

                // Empty or repeated keys are passed as they are, and each lookup below takes the
                // first returned translation whose key equals the field's key.
                val translations = translationsDao.findTranslationsForKeys(
                    currentLang,
                    keysList.map { it ?: "" })

                // Prefer the translated value for the current locale, fall back to the field's display text
                val name = translations.firstOrNull{it.key == domain.name?.key}?.value
                    ?: domain.name?.display ?: ""

                // Example: if the query returns a row for the description's key, its value is
                // used; if not, the description's display text; if the description is null, an
                // empty string.
                val desc = translations.firstOrNull{it.key == domain.ticketDescription?.key}?.value
                    ?: domain.ticketDescription?.display ?: ""

                val cityName = translations.firstOrNull{it.key == domain.cityName?.key}?.value
                    ?: domain.cityName?.display ?: ""

                val discount = translations.firstOrNull{it.key == domain.discount?.key}?.value
                    ?: domain.discount?.display ?: ""

                val param1 = translations.firstOrNull{it.key == domain.filterParam1?.key}?.value
                    ?: domain.filterParam1?.display ?: ""

                val param2 = translations.firstOrNull{it.key == domain.filterParam2?.key}?.value
                    ?: domain.filterParam2?.display ?: ""

                val param3 = translations.firstOrNull{it.key == domain.filterParam3?.key}?.value
                    ?: domain.filterParam3?.display ?: ""

                val param4 = translations.firstOrNull{it.key == domain.filterParam4?.key}?.value
                    ?: domain.filterParam4?.display ?: ""

                // Only the constructor call is guarded; an exception from the translation query
                // above is not caught and propagates out of asEntity.
                try
                {
                    // Each domain key object is stored next to its resolved string, so the entity
                    // keeps both the key and the text chosen for the current language.
                    TicketTypeEntity(
                        domain.ticketId,
                        domain.uniqueTicketId,
                        domain.name,
                        name,
                        domain.ticketDescription,
                        desc,
                        domain.discount,
                        discount,

                        domain.cityId,
                        domain.cityName,
                        cityName,
                        domain.price,
                        domain.hasPromotionPrice,
                        domain.promotionPrice,
                        domain.isPromotionRequiredForPurchase,
                        domain.isPersonalDataRequired,
                        domain.isDocumentIdRequired,


                        domain.sideData,
                        domain.lineData,
                        domain.lockData,
                        domain.timerData,
                        domain.purchaseData,

                        domain.ticketType,
                        domain.validationType,
                        domain.busQrCodeScanBehavior,

                        domain.filterParam1,
                        param1,

                        domain.filterParam2,
                        param2,

                        domain.filterParam3,
                        param3,

                        domain.filterParam4,
                        param4,
                        domain.isReducePriceByStopPossible,
                        domain.totalValidationTimeInMinutes,
                        domain.maxTicketCount,
                        domain.isVisibleForPurchase,
                        0,
                        shouldChangeCity = domain.shouldChangeCity,
                    )
                }
                catch (e: Exception)
                {
                    // Apart from ticketId, every value here is a fixed literal, so nothing else
                    // from the domain object or the resolved translations reaches this result.
                    TicketTypeEntity(
                        domain.ticketId,
                        "xxxx",
                        null,
                        "Nowy bilet",
                        null,
                        "Opis biletu",
                        null,
                        "Ulgowy",

                        12,
                        null,
                        "Rybnik",
                        1000.0,
                        true,
                        1000.0,
                        false,
                        false,
                        false,

                        null,
                        null,
                        null,
                        null,
                        null,

                        2,
                        1,
                        0,

                        null,
                        "",

                        null,
                        "",

                        null,
                        "",

                        null,
                        "",
                        true,
                        15.0,
                        10,
                        false,
                        0,
                        shouldChangeCity = false
                    )

                }

            }

    }

}
