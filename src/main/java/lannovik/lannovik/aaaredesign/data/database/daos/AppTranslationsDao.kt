/*
 * Reads and writes translated strings in the cityTranslations table, where each row pairs a
 * languageCode and a source stopValue with its stopTranslatedValue.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity

@Dao
interface AppTranslationsDao {
    /**
     * Returns null when there is no match. With several matching rows and no ORDER BY, which row
     * LIMIT 1 picks is unspecified.
     */
    @Query("SELECT stopTranslatedValue FROM cityTranslations WHERE languageCode = :languageCode AND stopValue = :key LIMIT 1")
    suspend fun findTranslation(languageCode: String, key: String): String?

    @Query("SELECT * FROM cityTranslations WHERE stopValue IN (:keys) AND languageCode = :language")
    suspend fun findTranslationsForKeysInternal(language: String, keys: List<String>): List<AppTranslationEntity>

    /**
     * REPLACE overwrites any row that conflicts on a key, so re-importing translations updates
     * them in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCityTranslations(cityTranslations: List<AppTranslationEntity>)
}
