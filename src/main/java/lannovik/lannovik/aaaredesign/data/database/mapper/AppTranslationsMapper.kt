/*
 * Converts domain translation records into database entities one for one, copying the language
 * code, key and value unchanged.
 */
package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity
import lannovik.lannovik.aaaredesign.domain.model.AppTranslations

/**
 * Only the domain-to-entity direction is overridden here, and an empty input list gives an empty
 * list.
 */
object AppTranslationsMapper : EntityMapper<List<AppTranslations>, List<AppTranslationEntity>> {
    override fun asEntity(domain: List<AppTranslations>): List<AppTranslationEntity> {
        return domain.map {
            AppTranslationEntity(
                languageCode = it.languageCode,
                key = it.key,
                value = it.value
            )
        }
    }
}
