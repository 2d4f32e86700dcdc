/*
 * Exposes the translation mapper as a list extension, so callers can write list.asEntity().
 */
@file:JvmName("AppTranslationsMapperKt")

package lannovik.lannovik.aaaredesign.data.database.mapper

import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity
import lannovik.lannovik.aaaredesign.domain.model.AppTranslations

fun List<AppTranslations>.asEntity(): List<AppTranslationEntity> =
    AppTranslationsMapper.asEntity(this)
