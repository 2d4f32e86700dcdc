/*
 * Room DAO for the cities table, whose rows are filtered by language. It bulk-inserts with
 * replacement, bulk-deletes, looks up cities per language and marks the current city.
 */
package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.city.OneTimeTicketSide;

@Dao
public interface CitiesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCity(List<? extends City> cities);

    /**
     * Deletes each given city.
     */
    @Delete
    void deleteOldCities(List<? extends City> cities);

    /**
     * Puts the current city first (isNow descending), then sorts the rest alphabetically by name.
     */
    @Query("Select * from cities WHERE lang LIKE :language  order by isNow desc, cityName asc")
    List<City> getCitiesInProperLang(String language);

    /**
     * Rewrites isNow on every row, setting it to 1 where the id matches and the city is enabled
     * and to 0 elsewhere. A disabled or unknown id therefore leaves no city current.
     */
    @Query("UPDATE cities SET isNow = CASE WHEN id = :cityID and enabled THEN 1 ELSE 0 END")
    void setAsCurrentCity(int cityID);

    /**
     * Returns null when no enabled current city exists in that language.
     */
    @Query("SELECT * FROM cities WHERE isNow = 1 AND lang LIKE :lang AND enabled")
    City getSelectedCity(String lang);

    @Query("SELECT * FROM cities WHERE id = :cityID AND lang like :lang")
    City getCityByIdInProperLanguage(String lang, int cityID);

    @Query("UPDATE cities SET cityName = :cityName, shortName = :shortName, enabled = :enabled, ticketsLimit = :ticketsLimit, sort_order = :sortOrder, mtId = :mtId WHERE id = :cityID and lang like :lang")
    void updateCity(List<OneTimeTicketSide> oneTimeTicketSides, String cityName, String shortName, int cityID, boolean enabled, int ticketsLimit, int sortOrder, int mtId, String lang);

    /**
     * Filters by id alone, with no language condition, so any row with that id may supply the
     * pattern.
     */
    @Query("SELECT checkingPattern FROM cities WHERE id = :cityID")
    String getCheckingPatterById(int cityID);

}
