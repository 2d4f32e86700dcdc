package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import lannovik.lannovik.model.mtCore.MTLines;

@Dao
public interface MTDao {
    /**
     * One row per city: saving lines for a city already stored replaces them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveMtLines(MTLines lines);

    /**
     * Yields null when nothing is stored for the city.
     */
    @Query("SELECT * FROM MtLinesTable WHERE cityId = :cityId")
    MTLines getMtStops(int cityId);
}
