/*
 * Room DAO that stores recently selected trips per city and saved places. Inserts replace any row
 * with the same primary key. No method here suspends, so each call blocks the thread it runs on.
 * Saved places can be looked up, deleted or touched either by their placeType string or by their
 * numeric id, and the lastUsedAt timestamp sets the order of the custom places list.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

/**
 * Data Access Object for Journey Planner functionality.
 * Handles database operations for recently searched trips and saved places.
 */
@Dao
interface JourneyPlannerDao {
    /**
     * Operation for recently searched trips.
     * These are selected trips connection
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRecentlySelectedTrip(selectedTrip: RecentlySearchTripsEntity)

    /**
     * Returns only the given city's trips, lowest displayIndex first, or an empty list when the
     * city has none.
     */
    @Query("SELECT * FROM recently_searched_trips WHERE cityId = :cityId ORDER BY displayIndex ASC")
    fun getSelectedSelectedTipsForCityPlanner(cityId: Int): List<RecentlySearchTripsEntity>

    /**
     * Room matches the row by the entity's primary key; if no row matches, nothing is deleted and
     * no error is raised.
     */
    @Delete
    fun deleteRecentlyTrip(selectedTrip: RecentlySearchTripsEntity)

    /**
     * Operations for saved places.
     */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSavedPlace(place: SavedPlaceEntity)

    /**
     * Matches by primary key, so the other fields of the passed place do not affect which row is
     * removed.
     */
    @Delete
    fun deleteSavedPlace(place: SavedPlaceEntity)

    /**
     * Earliest pinned place comes first.
     */
    @Query("SELECT * FROM saved_places ORDER BY pinnedAt ASC")
    fun getAllSavedPlaces(): List<SavedPlaceEntity>

    /**
     * If several rows share a placeType, Room returns the first row of the result; returns null
     * when none match.
     */
    @Query("SELECT * FROM saved_places WHERE placeType = :type")
    fun getSavedPlace(type: String): SavedPlaceEntity?

    @Query("SELECT * FROM saved_places WHERE id = :id")
    fun getSavedPlaceById(id: Long): SavedPlaceEntity?

    @Query("SELECT * FROM saved_places WHERE type = 1 ORDER BY lastUsedAt DESC")
    fun getCustomSavedPlaces(): List<SavedPlaceEntity>

    /**
     * Removes every row with this placeType, not only one.
     */
    @Query("DELETE FROM saved_places WHERE placeType = :type")
    fun deleteSavedPlaceByType(type: String)

    /**
     * Writes the timestamp on every row with this placeType; no matching row means no change.
     */
    @Query("UPDATE saved_places SET lastUsedAt = :timestamp WHERE placeType = :placeType")
    fun updateLastUsedAt(placeType: String, timestamp: Long)

    /**
     * Setting lastUsedAt moves a custom place up in getCustomSavedPlaces, which sorts newest
     * first.
     */
    @Query("UPDATE saved_places SET lastUsedAt = :timestamp WHERE id = :id")
    fun updateLastUsedAtById(id: Long, timestamp: Long)
}
