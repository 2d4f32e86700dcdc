/*
 * Stores alert notifications per city in cityAlerts, together with a flag recording whether the
 * user dismissed each alert. Single alerts are addressed by the pair of cityId and alert id.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity

@Dao
interface CityAlertsDao {
    /**
     * REPLACE overwrites an existing alert whose key conflicts, including the isDismissedByUser
     * value that the new entity carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCityAlerts(cityAlerts: List<CityAlertNotificationEntity>)

    @Query("SELECT * FROM cityAlerts")
    suspend fun getAllCityAlerts(): List<CityAlertNotificationEntity>

    @Query("SELECT * FROM cityAlerts WHERE cityId = :cityId")
    suspend fun getCityAlertsByCityId(cityId: Int): List<CityAlertNotificationEntity>

    /**
     * This is not a suspend function, so the update blocks the calling thread. It changes nothing
     * when the id and city pair is absent.
     */
    @Query("UPDATE cityAlerts SET isDismissedByUser = :isDismissedByUser WHERE id = :uniqueId AND cityId = :cityId")
    fun updateCityAlertDismissByUserStateByCityIdAndId(cityId: Int, uniqueId: String, isDismissedByUser: Boolean)

    /**
     * Returns null when no alert matches, which is distinct from false for an alert that exists
     * and was not dismissed.
     */
    @Query("SELECT isDismissedByUser FROM cityAlerts WHERE id = :uniqueId AND cityId = :cityId")
    fun cityAlertDismissByUserStateByCityIdAndId(cityId: Int, uniqueId: String): Boolean?

    @Delete
    suspend fun deleteOldCityAlerts(cityAlerts: List<CityAlertNotificationEntity>)

    /**
     * Returns ids from all cities. The Boolean flag is stored as 1 for true.
     */
    @Query("SELECT id FROM cityAlerts WHERE isDismissedByUser = 1")
    suspend fun getDismissedCityAlerts(): List<String>

    @Query("DELETE FROM cityAlerts WHERE cityId = :cityId")
    suspend fun deleteCityAlertsByCityId(cityId: Int)
}
