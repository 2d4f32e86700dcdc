/*
 * Room access to the cities_daily_codes table: it saves a city's daily codes, replacing any
 * conflicting row, and reads the row for one city type.
 */
package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import lannovik.lannovik.model.city.CityDailyCodes;

@Dao
public interface CitiesDailyCodesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCityDailyCode(CityDailyCodes cityDailyCodes);

    @Query("SELECT * FROM cities_daily_codes WHERE cityType LIKE :cityType")
    CityDailyCodes getTicketDailyCodes(int cityType);
}
