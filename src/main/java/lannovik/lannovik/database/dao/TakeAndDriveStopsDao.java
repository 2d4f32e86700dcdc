package lannovik.lannovik.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import lannovik.lannovik.model.takeAndDrive.Stop;
import lannovik.lannovik.model.takeAndDrive.StopsResponse;

@Dao
public interface TakeAndDriveStopsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StopsResponse stopsResponse);

    /**
     * The hash of the newest stored stop list; null when none is stored.
     */
    @Query("SELECT hasz FROM stop_response ORDER BY id DESC LIMIT 1")
    String getHash();

    @Query("SELECT * FROM stop_response ORDER BY id DESC LIMIT 1")
    StopsResponse getStops();

    /**
     * Keyed by stop id: saving a stop already stored replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveToFavourites(Stop stop);

    @Query("DELETE FROM favourite_stop WHERE stop_id = :id")
    void removeFromFavourites(String id);

    /**
     * Every saved stop of every city, the recently used ones too.
     */
    @Query("SELECT * FROM favourite_stop")
    List<Stop> getFavouritesStops();

    /**
     * Saved stops of every city that are marked favourite.
     */
    @Query("SELECT * FROM favourite_stop WHERE isFavourite = 1")
    List<Stop> getFavouritesStopsOnly();

    @Query("UPDATE favourite_stop SET selectedCount = :count WHERE stop_id = :id")
    void increaseSelectCount(int count, String id);
}
