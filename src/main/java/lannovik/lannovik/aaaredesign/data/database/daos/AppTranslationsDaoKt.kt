/*
 * Looks up translations for many keys in batches, so that no single IN query binds more than
 * chunkSize values. The results of all batches are concatenated in batch order.
 */
@file:JvmName("AppTranslationsDaoKt")

package lannovik.lannovik.aaaredesign.data.database.daos

import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity

suspend fun AppTranslationsDao.findTranslationsForKeys(
    language: String,
    keys: List<String>,
    chunkSize: Int = 500
): List<AppTranslationEntity> {
    if (keys.isEmpty()) return emptyList()

    val results = mutableListOf<AppTranslationEntity>()

    // Blank and duplicate keys are dropped before batching. For example, 1,200 distinct keys with
    // the default chunkSize run three queries of 500, 500 and 200 keys. If every key is blank, no
    // query runs.
    keys.filter { it.isNotEmpty() }
        .distinct()
        .chunked(chunkSize)
        .forEach { chunk ->
            val chunkResults = findTranslationsForKeysInternal(language, chunk)
            results.addAll(chunkResults)
        }

    return results
}
