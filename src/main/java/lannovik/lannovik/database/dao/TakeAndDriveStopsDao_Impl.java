/*
 * Implements TakeAndDriveStopsDao on Room's SQLite driver API for two tables: stop_response, where
 * each saved stop list is one row holding a hash and the whole list as converted text, and
 * favourite_stop, one row per stop. Insert adapters build INSERT OR REPLACE statements; reads
 * prepare a statement, map each row by column name and close it in a finally block. Every call
 * runs through DBUtil.performBlocking and blocks the calling thread, writes in a transaction on a
 * writable connection, reads on a read-only one. The stop readers share queryStops and the helpers
 * bindTextOrNull and textOrNull.
 */
package lannovik.lannovik.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lannovik.lannovik.database.converters.StopsListConverter;
import lannovik.lannovik.database.converters.StringListConverter;
import lannovik.lannovik.model.takeAndDrive.Stop;
import lannovik.lannovik.model.takeAndDrive.StopsResponse;

/**
 * Written by hand in the shape of Room 2.7's generated Java code for TakeAndDriveStopsDao.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TakeAndDriveStopsDao_Impl implements TakeAndDriveStopsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<StopsResponse> __insertAdapterOfStopsResponse;

  // Serializes the whole stop list into the stops_place column and parses it back in getStops.
  private final StopsListConverter __stopsListConverter = new StopsListConverter();

  private final EntityInsertAdapter<Stop> __insertAdapterOfStop;

  // Converts a stop's originalIds list to and from one text column.
  private final StringListConverter __stringListConverter = new StringListConverter();

  public TakeAndDriveStopsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfStopsResponse = new EntityInsertAdapter<StopsResponse>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a key replace the stored one instead of failing.
        return "INSERT OR REPLACE INTO `stop_response` (`hasz`,`stops_place`,`id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final StopsResponse entity) {
        // hasz and the converted list bind without null checks; the list goes in as one text
        // value.
        statement.bindText(1, entity.getHasz());
        statement.bindText(2, __stopsListConverter.fromStopList(entity.getStops()));
        // A null id lets SQLite assign the next key.
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId());
        }
      }
    };
    this.__insertAdapterOfStop = new EntityInsertAdapter<Stop>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen placeholders, bound in this column order by the method below.
        return "INSERT OR REPLACE INTO `favourite_stop` (`stop_id`,`originalIds`,`code`,`name`,`exactCityName`,`type`,`latitude`,`longitude`,`distanceBetweenLocation`,`isFavourite`,`lannovikCity`,`stationTAndDCityId`,`selectedCount`,`isOnlyRecent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Stop entity) {
        // stop_id and name bind as text with no null check; the nullable text fields go through
        // bindTextOrNull.
        statement.bindText(1, entity.getId());
        final String _tmp;
        if (entity.getOriginalIds() == null) {
          _tmp = null;
        } else {
          _tmp = __stringListConverter.fromArrayList(entity.getOriginalIds());
        }
        bindTextOrNull(statement, 2, _tmp);
        bindTextOrNull(statement, 3, entity.getCode());
        statement.bindText(4, entity.getName());
        bindTextOrNull(statement, 5, entity.getExactCityName());
        bindTextOrNull(statement, 6, entity.getType());
        // Latitude and longitude bind as plain doubles, while the distance may be null and then
        // stores NULL.
        statement.bindDouble(7, entity.getLatitude());
        statement.bindDouble(8, entity.getLongitude());
        if (entity.getDistanceBetweenLocation() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getDistanceBetweenLocation());
        }
        // Booleans are stored as 1/0; null stays NULL.
        final Integer _tmp_1 = entity.isFavourite() == null ? null : (entity.isFavourite() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        bindTextOrNull(statement, 11, entity.getLannovikCity());
        bindTextOrNull(statement, 12, entity.getStationTAndDCityId());
        // selectedCount binds as a long, or NULL when the stop has no count.
        if (entity.getSelectedCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getSelectedCount());
        }
        final Integer _tmp_2 = entity.isOnlyRecent() == null ? null : (entity.isOnlyRecent() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_2);
        }
      }
    };
  }

  // Binds NULL for a null value, so the text bind only ever gets a real string.
  private static void bindTextOrNull(final SQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  @Override
  public void insert(final StopsResponse stopsResponse) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfStopsResponse.insert(_connection, stopsResponse);
      return null;
    });
  }

  @Override
  public void saveToFavourites(final Stop stop) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The whole row is rewritten on a clash, so a null isFavourite or selectedCount in the new
      // stop clears the stored value.
      __insertAdapterOfStop.insert(_connection, stop);
      return null;
    });
  }

  @Override
  public String getHash() {
    // ORDER BY id DESC LIMIT 1 picks the row with the largest id: with ids 3 and 4 stored, the
    // hash of row 4 comes back.
    final String _sql = "SELECT hasz FROM stop_response ORDER BY id DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final String _result;
        if (_stmt.step()) {
          // Index 0 is the only selected column, hasz; a NULL value and an empty table both give
          // null.
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public StopsResponse getStops() {
    // Reads the same newest row as getHash, so a stored hash and the stops returned here belong to
    // one saved response.
    final String _sql = "SELECT * FROM stop_response ORDER BY id DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfHasz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasz");
        final int _columnIndexOfStops = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stops_place");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final StopsResponse _result;
        if (_stmt.step()) {
          // hasz and stops_place are read without a null check, and the converter turns the text
          // back into a list of stops.
          final String _tmpHasz = _stmt.getText(_columnIndexOfHasz);
          final List<Stop> _tmpStops = __stopsListConverter.toStopList(_stmt.getText(_columnIndexOfStops));
          // The id is set after construction because the constructor takes only the hash and the
          // stops.
          _result = new StopsResponse(_tmpHasz, _tmpStops);
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.setId(null);
          } else {
            // The stored long is narrowed to int for the id.
            _result.setId((int) (_stmt.getLong(_columnIndexOfId)));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Stop> getFavouritesStops() {
    return queryStops("SELECT * FROM favourite_stop");
  }

  @Override
  public List<Stop> getFavouritesStopsOnly() {
    // isFavourite = 1 keeps rows stored with true; rows holding 0 or NULL are left out.
    return queryStops("SELECT * FROM favourite_stop WHERE isFavourite = 1");
  }

  private List<Stop> queryStops(final String _sql) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Every column is located by name, so the code does not depend on the table's column
        // order; a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stop_id");
        final int _columnIndexOfOriginalIds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "originalIds");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfExactCityName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exactCityName");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfDistanceBetweenLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distanceBetweenLocation");
        final int _columnIndexOfIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavourite");
        final int _columnIndexOfLannovikCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lannovikCity");
        final int _columnIndexOfStationTAndDCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stationTAndDCityId");
        final int _columnIndexOfSelectedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedCount");
        final int _columnIndexOfIsOnlyRecent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOnlyRecent");
        // Stays empty, not null, when no row matches.
        final List<Stop> _result = new ArrayList<Stop>();
        while (_stmt.step()) {
          final String _tmpOriginalIdsText = textOrNull(_stmt, _columnIndexOfOriginalIds);
          // A NULL originalIds column stays null instead of going through the converter.
          final List<String> _tmpOriginalIds = _tmpOriginalIdsText == null ? null : __stringListConverter.fromString(_tmpOriginalIdsText);
          final Double _tmpDistance = _stmt.isNull(_columnIndexOfDistanceBetweenLocation) ? null : _stmt.getDouble(_columnIndexOfDistanceBetweenLocation);
          // Any non-zero stored value reads as true: 1 gives true, 0 false, and NULL gives null.
          final Boolean _tmpIsFavourite = _stmt.isNull(_columnIndexOfIsFavourite) ? null : _stmt.getLong(_columnIndexOfIsFavourite) != 0;
          // The count is read as a long and narrowed to int.
          final Integer _tmpSelectedCount = _stmt.isNull(_columnIndexOfSelectedCount) ? null : (int) (_stmt.getLong(_columnIndexOfSelectedCount));
          final Boolean _tmpIsOnlyRecent = _stmt.isNull(_columnIndexOfIsOnlyRecent) ? null : _stmt.getLong(_columnIndexOfIsOnlyRecent) != 0;
          // Arguments are passed in the same order as the insert's column list, from stop_id
          // through isOnlyRecent.
          _result.add(new Stop(_stmt.getText(_columnIndexOfId), _tmpOriginalIds,
              textOrNull(_stmt, _columnIndexOfCode), _stmt.getText(_columnIndexOfName),
              textOrNull(_stmt, _columnIndexOfExactCityName), textOrNull(_stmt, _columnIndexOfType),
              _stmt.getDouble(_columnIndexOfLatitude), _stmt.getDouble(_columnIndexOfLongitude),
              _tmpDistance, _tmpIsFavourite, textOrNull(_stmt, _columnIndexOfLannovikCity),
              textOrNull(_stmt, _columnIndexOfStationTAndDCityId), _tmpSelectedCount, _tmpIsOnlyRecent));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  private static String textOrNull(final SQLiteStatement _stmt, final int index) {
    // Text columns holding NULL come back as null instead of being read as text.
    return _stmt.isNull(index) ? null : _stmt.getText(index);
  }

  @Override
  public void removeFromFavourites(final String id) {
    final String _sql = "DELETE FROM favourite_stop WHERE stop_id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Deletes the stop with this stop_id; an id that is not stored deletes nothing.
        _stmt.bindText(1, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void increaseSelectCount(final int count, final String id) {
    // Writes count as the new value instead of adding to the stored one: passing 3 leaves
    // selectedCount at 3 whatever it held. An id with no row changes nothing.
    final String _sql = "UPDATE favourite_stop SET selectedCount = ? WHERE stop_id = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, count);
        _stmt.bindText(2, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
