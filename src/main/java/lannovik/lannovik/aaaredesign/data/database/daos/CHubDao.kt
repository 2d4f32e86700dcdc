/*
 * Gives Room access to two per-city tables. The chubLines table holds each city's line data,
 * fetched and replaced by cityId. The recentlySelectedCHubStops table is a history of chosen
 * stops, keyed by stop name and city and ranked by LastSelectedDate.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity
import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity

@Dao
interface CHubDao {

    @Query("SELECT * FROM chubLines WHERE cityId = :cityId LIMIT 1")
    suspend fun getChubLinesByCity(cityId: Int): ChubLinesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChubLines(chubLinesEntity: ChubLinesEntity)

    @Query("DELETE FROM chubLines WHERE cityId = :cityId")
    suspend fun deleteChubLinesByCity(cityId: Int)

    /**
     * Runs the delete and the insert in one transaction, so a reader never sees the city with no
     * row. The cityId argument is not checked against the cityId inside the entity.
     */
    @Transaction
    suspend fun insertChubLinesAndDeleteOld(
        chubLinesEntity: ChubLinesEntity,
        cityId: Int
    ) {
        deleteChubLinesByCity(cityId)

        insertChubLines(chubLinesEntity)
    }

    /**
     * Matches on both stopName and cityId. Returns null when that stop has never been saved for
     * that city.
     */
    @Query("SELECT * FROM recentlySelectedCHubStops WHERE cityId = :cityId AND stopName = :stopName")
    suspend fun getLastSelectedCHubStopByCity(
        stopName: String,
        cityId: Int
    ): RecentlySelectedCHubStopEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveLastSelectedStop(recentlySelectedCHubStopEntity: RecentlySelectedCHubStopEntity)

    /**
     * Returns at most three stops, newest first. The dates are compared as stored strings, so this
     * order matches time order only for a fixed-width format.
     */
    @Query("SELECT * FROM recentlySelectedCHubStops WHERE cityId = :cityId ORDER BY LastSelectedDate DESC LIMIT 3")
    suspend fun getLastSelectedCHubStopsListByCity(cityId: Int): List<RecentlySelectedCHubStopEntity>

    /**
     * Changes only a row that already exists. For a stop with no row nothing is saved, whereas
     * saveLastSelectedStop inserts or replaces.
     */
    @Query("UPDATE recentlySelectedCHubStops SET LastSelectedDate = :lastSelectedDate WHERE stopName = :stopName AND cityId = :cityId")
    suspend fun updateLastSelectedStop(
        stopName: String,
        cityId: Int,
        lastSelectedDate: String
    )

    /**
     * Deletes the row that matches the entity's primary key.
     */
    @Delete
    suspend fun deleteLastSelectedStop(recentlySelectedCHubStopEntity: RecentlySelectedCHubStopEntity)

}
