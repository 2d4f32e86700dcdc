package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlin.math.cos
import kotlin.math.pow
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity

@Dao
interface TimetableStopsDao {

    /**
     * Get all stops for a specific city
     */
    @Query("SELECT * FROM timetable_all_stops_lists WHERE cityId = :cityId ORDER BY name")
    suspend fun getAllStopsForCity(cityId: Int): List<TimetableStopEntity>

    /**
     * Insert all stops for a city (replaces existing)
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStops(stops: List<TimetableStopEntity>)

    /**
     * Delete all stops for a city (before updating)
     */
    @Query("DELETE FROM timetable_all_stops_lists WHERE cityId = :cityId")
    suspend fun deleteAllStopsForCity(cityId: Int)

    /**
     * Insert stops for a city (deletes old data first, then inserts new)
     */
    @Transaction
    suspend fun insertAllStops(stops: List<TimetableStopEntity>, cityId: Int) {
        // Delete and insert run in one transaction, so readers never see an empty or mixed list.
        // If the insert fails, the delete is rolled back too.
        deleteAllStopsForCity(cityId)
        // An empty list leaves the city with no stops.
        insertAllStops(stops)
    }

    /**
     * Get nearest stops based on user location, without SQL math functions (SQLite may lack them)
     */
    @Query("""
        SELECT *,
        ((gmapsLat - :userLat) * (gmapsLat - :userLat) + 
        (gmapsLon - :userLon) * (gmapsLon - :userLon) * :lonScale) as distance_sq
        FROM timetable_all_stops_lists 
        WHERE cityId = :cityId 
        ORDER BY distance_sq ASC 
        LIMIT :limit
    """)
    /**
     * Orders by the squared flat-earth distance in degrees: a degree of longitude is weighted by
     * lonScale, cos² of the user's latitude, so at city scale the order is the great-circle one.
     * Returns at most `limit` stops, 10 by default.
     */
    suspend fun getNearestStops(
        cityId: Int,
        userLat: Double,
        userLon: Double,
        limit: Int = 10,
        lonScale: Double = cos(Math.toRadians(userLat)).pow(2)
    ): List<TimetableStopEntity>

    /**
     * Search stops by name (case insensitive)
     */
    @Query("SELECT * FROM timetable_all_stops_lists WHERE cityId = :cityId AND name LIKE :query COLLATE NOCASE ORDER BY name")
    suspend fun searchStops(cityId: Int, query: String): List<TimetableStopEntity>

    /**
     * Get stop by ID
     */
    @Query("SELECT * FROM timetable_all_stops_lists WHERE id = :stopId")
    suspend fun getStopById(stopId: String): TimetableStopEntity?

    /**
     * Count stops for a city
     */
    @Query("SELECT COUNT(*) FROM timetable_all_stops_lists WHERE cityId = :cityId")
    suspend fun getStopsCountForCity(cityId: Int): Int
}
