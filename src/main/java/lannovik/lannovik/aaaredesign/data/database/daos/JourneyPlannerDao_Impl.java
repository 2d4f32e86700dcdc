/*
 * Stores and reads two kinds of journey-planner records in SQLite through Room: recently searched
 * trips in the RecentlySearchTripsEntity table and saved places in the saved_places table. The
 * constructor builds four adapters, each holding fixed INSERT or DELETE SQL and the code that
 * binds an entity's fields into its numbered placeholders. The write methods run those adapters,
 * or their own UPDATE and DELETE statements, inside a blocking read-write transaction on a
 * connection borrowed from the shared RoomDatabase. The read methods prepare a SELECT on a
 * read-only connection, look up column positions by name once, and then step through the rows. For
 * each row they turn SQL NULL text into Java null and build an entity through its all-arguments
 * constructor. Every call blocks the calling thread until its database work finishes, and every
 * statement a method prepares itself is closed in a finally block.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JourneyPlannerDao_Impl implements JourneyPlannerDao {
  // Every method borrows its connection from this database through DBUtil.performBlocking. Apart
  // from the four adapters below, which are final and set once in the constructor, it is the only
  // state the methods share.
  private final RoomDatabase __db;

  // Built once and reused on every saveRecentlySelectedTrip call. Its SQL text and binding order
  // stay fixed for the life of the object.
  private final EntityInsertAdapter<RecentlySearchTripsEntity> __insertAdapterOfRecentlySearchTripsEntity;

  private final EntityInsertAdapter<SavedPlaceEntity> __insertAdapterOfSavedPlaceEntity;

  // Used by deleteRecentlyTrip. It matches rows on four text columns instead of a single id.
  private final EntityDeleteOrUpdateAdapter<RecentlySearchTripsEntity> __deleteAdapterOfRecentlySearchTripsEntity;

  // Used by deleteSavedPlace. It matches on id alone.
  private final EntityDeleteOrUpdateAdapter<SavedPlaceEntity> __deleteAdapterOfSavedPlaceEntity;

  // Only builds adapter objects that hold SQL text and binding logic; no connection is opened
  // here. A mismatch between this SQL and the real schema therefore shows up only when a method
  // first prepares a statement.
  public JourneyPlannerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRecentlySearchTripsEntity = new EntityInsertAdapter<RecentlySearchTripsEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a unique or primary key
        // makes SQLite delete the old row and insert this one. A repeated save under the same key
        // therefore overwrites the earlier values instead of failing.
        return "INSERT OR REPLACE INTO `RecentlySearchTripsEntity` (`fromValueName`,`fromAddress`,`fromValueLang`,`fromValueLong`,`toValueName`,`toAddress`,`toValueLang`,`toValueLong`,`selectedDate`,`cityId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 10 follow the column list in createQuery one for one; changing
      // the order on one side without the other writes values into the wrong columns. Null text
      // fields bind SQL NULL instead of throwing.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlySearchTripsEntity entity) {
        if (entity.getFromValueName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFromValueName());
        }
        if (entity.getFromAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFromAddress());
        }
        // Coordinates are bound with no null check because they are read as doubles. Whatever
        // number the entity holds is stored, and no NULL is ever written to these columns.
        statement.bindDouble(3, entity.getFromValueLang());
        statement.bindDouble(4, entity.getFromValueLong());
        if (entity.getToValueName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getToValueName());
        }
        if (entity.getToAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getToAddress());
        }
        statement.bindDouble(7, entity.getToValueLang());
        statement.bindDouble(8, entity.getToValueLong());
        if (entity.getSelectedDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSelectedDate());
        }
        // cityId is written as a 64-bit integer. The read query narrows it back to int.
        statement.bindLong(10, entity.getCityId());
      }
    };
    this.__insertAdapterOfSavedPlaceEntity = new EntityInsertAdapter<SavedPlaceEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. For an INTEGER PRIMARY KEY column, SQLite
        // then assigns a fresh rowid, so an entity with id 0 is added as a new row. A nonzero id
        // that already exists instead makes OR REPLACE overwrite that row: id 0 becomes NULL and
        // gets a new key, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `saved_places` (`id`,`placeType`,`customName`,`name`,`address`,`lat`,`lon`,`lastUsedAt`,`locationTypeName`,`osmId`,`city`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SavedPlaceEntity entity) {
        // The raw id goes into slot 1, which is the nullif slot. The check for 0 therefore happens
        // in SQL, not in Java.
        statement.bindLong(1, entity.getId());
        if (entity.getPlaceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPlaceType());
        }
        if (entity.getCustomName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomName());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getName());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAddress());
        }
        // lat, lon, lastUsedAt and osmId are bound with no null check because they are read as
        // primitives. lastUsedAt is the value that both list queries sort on.
        statement.bindDouble(6, entity.getLat());
        statement.bindDouble(7, entity.getLon());
        statement.bindLong(8, entity.getLastUsedAt());
        if (entity.getLocationTypeName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getLocationTypeName());
        }
        statement.bindLong(10, entity.getOsmId());
        if (entity.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getCity());
        }
      }
    };
    this.__deleteAdapterOfRecentlySearchTripsEntity = new EntityDeleteOrUpdateAdapter<RecentlySearchTripsEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only these four text columns identify the row; coordinates, date and city are ignored.
        // Two stored trips that differ only in those other fields are therefore removed together.
        return "DELETE FROM `RecentlySearchTripsEntity` WHERE `fromValueName` = ? AND `toValueName` = ? AND `fromAddress` = ? AND `toAddress` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlySearchTripsEntity entity) {
        // Bind order here is from-name, to-name, from-address, to-address, following the WHERE
        // clause rather than the insert column order. A null field binds NULL, and in SQL `column
        // = NULL` is never true, so a trip with a null in any of these four fields matches no row.
        if (entity.getFromValueName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getFromValueName());
        }
        if (entity.getToValueName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getToValueName());
        }
        if (entity.getFromAddress() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFromAddress());
        }
        if (entity.getToAddress() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getToAddress());
        }
      }
    };
    this.__deleteAdapterOfSavedPlaceEntity = new EntityDeleteOrUpdateAdapter<SavedPlaceEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The passed entity's other fields play no part, so an entity that carries only the right
        // id is enough. An id that matches nothing deletes nothing, and no error is raised.
        return "DELETE FROM `saved_places` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SavedPlaceEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // Runs the insert with isReadOnly false and inTransaction true, then waits until the transaction
  // commits. The lambda returns null only because performBlocking needs a result value even for a
  // write with nothing to return.
  @Override
  public void saveRecentlySelectedTrip(@NonNull final RecentlySearchTripsEntity trip) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfRecentlySearchTripsEntity.insert(_connection, trip);
      return null;
    });
  }

  @Override
  public void saveSavedPlace(@NonNull final SavedPlaceEntity place) {
    // Follows the same write path as trips. The rowid the database picks for an id of 0 is not
    // handed back, so a caller that needs it has to read the row again, for example with
    // getAllSavedPlaces.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfSavedPlaceEntity.insert(_connection, place);
      return null;
    });
  }

  @Override
  public void deleteRecentlyTrip(@NonNull final RecentlySearchTripsEntity trip) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // handle runs the DELETE for this one entity. The affected-row count it reports is
      // discarded, so callers cannot tell whether a row was removed.
      __deleteAdapterOfRecentlySearchTripsEntity.handle(_connection, trip);
      return null;
    });
  }

  @Override
  public void deleteSavedPlace(@NonNull final SavedPlaceEntity place) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __deleteAdapterOfSavedPlaceEntity.handle(_connection, place);
      return null;
    });
  }

  @Override
  @NonNull
  public List<RecentlySearchTripsEntity> getSelectedSelectedTipsForCityPlanner(final int cityId) {
    // Reads use isReadOnly true and inTransaction false, so each query runs on its own without a
    // surrounding transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // selectedDate is stored as text, so ORDER BY compares strings, not numbers: "10" sorts
      // before "9". In ascending order SQLite puts NULL values first.
      final String _sql = "SELECT * FROM RecentlySearchTripsEntity WHERE cityId = ? ORDER BY selectedDate";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        // Column positions are resolved by name once, before the loop, and reused for every row.
        // getColumnIndexOrThrow throws when a column is absent from the result, so a table missing
        // any of these columns fails here instead of producing half-filled entities.
        final int _columnIndexOfFromValueName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromValueName");
        final int _columnIndexOfFromAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromAddress");
        final int _columnIndexOfFromValueLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromValueLang");
        final int _columnIndexOfFromValueLong = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fromValueLong");
        final int _columnIndexOfToValueName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toValueName");
        final int _columnIndexOfToAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toAddress");
        final int _columnIndexOfToValueLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toValueLang");
        final int _columnIndexOfToValueLong = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "toValueLong");
        final int _columnIndexOfSelectedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedDate");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final List<RecentlySearchTripsEntity> _result = new ArrayList<RecentlySearchTripsEntity>();
        // step() moves to the next row and returns false after the last one. When no trip has this
        // cityId the loop never runs, and an empty list is returned, not null.
        while (_stmt.step()) {
          final RecentlySearchTripsEntity _item;
          final String _tmpFromValueName;
          // isNull is checked before getText so that SQL NULL reaches the entity as Java null and
          // not as text.
          if (_stmt.isNull(_columnIndexOfFromValueName)) {
            _tmpFromValueName = null;
          } else {
            _tmpFromValueName = _stmt.getText(_columnIndexOfFromValueName);
          }
          final String _tmpFromAddress;
          if (_stmt.isNull(_columnIndexOfFromAddress)) {
            _tmpFromAddress = null;
          } else {
            _tmpFromAddress = _stmt.getText(_columnIndexOfFromAddress);
          }
          final double _tmpFromValueLang;
          _tmpFromValueLang = _stmt.getDouble(_columnIndexOfFromValueLang);
          final double _tmpFromValueLong;
          _tmpFromValueLong = _stmt.getDouble(_columnIndexOfFromValueLong);
          final String _tmpToValueName;
          if (_stmt.isNull(_columnIndexOfToValueName)) {
            _tmpToValueName = null;
          } else {
            _tmpToValueName = _stmt.getText(_columnIndexOfToValueName);
          }
          final String _tmpToAddress;
          if (_stmt.isNull(_columnIndexOfToAddress)) {
            _tmpToAddress = null;
          } else {
            _tmpToAddress = _stmt.getText(_columnIndexOfToAddress);
          }
          final double _tmpToValueLang;
          _tmpToValueLang = _stmt.getDouble(_columnIndexOfToValueLang);
          final double _tmpToValueLong;
          _tmpToValueLong = _stmt.getDouble(_columnIndexOfToValueLong);
          final String _tmpSelectedDate;
          if (_stmt.isNull(_columnIndexOfSelectedDate)) {
            _tmpSelectedDate = null;
          } else {
            _tmpSelectedDate = _stmt.getText(_columnIndexOfSelectedDate);
          }
          final int _tmpCityId;
          // The value was written with bindLong from an int, so the narrowing cast gets it back
          // unchanged for rows saved through this class.
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          // Values go into the constructor by position, so this argument list must keep the
          // constructor's parameter order.
          _item = new RecentlySearchTripsEntity(_tmpFromValueName,_tmpFromAddress,_tmpFromValueLang,_tmpFromValueLong,_tmpToValueName,_tmpToAddress,_tmpToValueLang,_tmpToValueLong,_tmpSelectedDate,_tmpCityId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed whether the loop finishes or throws, so the borrowed connection
        // never goes back to the database with it still open.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<SavedPlaceEntity> getAllSavedPlaces() {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // There is no filter, so every saved place of every type and city comes back. DESC puts the
      // largest lastUsedAt first: rows holding 300, 100 and 200 are returned as 300, 200, 100.
      final String _sql = "SELECT * FROM saved_places ORDER BY lastUsedAt DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlaceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "placeType");
        final int _columnIndexOfCustomName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfLastUsedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedAt");
        final int _columnIndexOfLocationTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationTypeName");
        final int _columnIndexOfOsmId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osmId");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final List<SavedPlaceEntity> _result = new ArrayList<SavedPlaceEntity>();
        while (_stmt.step()) {
          final SavedPlaceEntity _item;
          final long _tmpId;
          // id is read with no null check because the insert always binds a value to it or lets
          // nullif hand SQLite a NULL to replace with a rowid.
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPlaceType;
          if (_stmt.isNull(_columnIndexOfPlaceType)) {
            _tmpPlaceType = null;
          } else {
            _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType);
          }
          final String _tmpCustomName;
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          final long _tmpLastUsedAt;
          _tmpLastUsedAt = _stmt.getLong(_columnIndexOfLastUsedAt);
          final String _tmpLocationTypeName;
          if (_stmt.isNull(_columnIndexOfLocationTypeName)) {
            _tmpLocationTypeName = null;
          } else {
            _tmpLocationTypeName = _stmt.getText(_columnIndexOfLocationTypeName);
          }
          final long _tmpOsmId;
          _tmpOsmId = _stmt.getLong(_columnIndexOfOsmId);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          // Same positional mapping as in the other saved-place readers; the constructor's
          // parameter order has to match here as well.
          _item = new SavedPlaceEntity(_tmpId,_tmpPlaceType,_tmpCustomName,_tmpName,_tmpAddress,_tmpLat,_tmpLon,_tmpLastUsedAt,_tmpLocationTypeName,_tmpOsmId,_tmpCity);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public SavedPlaceEntity getSavedPlace(@NonNull final String placeType) {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // LIMIT 1 without ORDER BY: if several rows share this placeType, the query does not fix
      // which one is returned. The query itself does nothing to keep one row per type.
      final String _sql = "SELECT * FROM saved_places WHERE placeType = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (placeType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, placeType);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlaceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "placeType");
        final int _columnIndexOfCustomName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfLastUsedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedAt");
        final int _columnIndexOfLocationTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationTypeName");
        final int _columnIndexOfOsmId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osmId");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final SavedPlaceEntity _result;
        // One step reads at most the first row. When nothing matches, step returns false and the
        // method returns null, which is why the result is marked @Nullable.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPlaceType;
          if (_stmt.isNull(_columnIndexOfPlaceType)) {
            _tmpPlaceType = null;
          } else {
            _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType);
          }
          final String _tmpCustomName;
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          final long _tmpLastUsedAt;
          _tmpLastUsedAt = _stmt.getLong(_columnIndexOfLastUsedAt);
          final String _tmpLocationTypeName;
          if (_stmt.isNull(_columnIndexOfLocationTypeName)) {
            _tmpLocationTypeName = null;
          } else {
            _tmpLocationTypeName = _stmt.getText(_columnIndexOfLocationTypeName);
          }
          final long _tmpOsmId;
          _tmpOsmId = _stmt.getLong(_columnIndexOfOsmId);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _result = new SavedPlaceEntity(_tmpId,_tmpPlaceType,_tmpCustomName,_tmpName,_tmpAddress,_tmpLat,_tmpLon,_tmpLastUsedAt,_tmpLocationTypeName,_tmpOsmId,_tmpCity);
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
  @Nullable
  public SavedPlaceEntity getSavedPlaceById(final long id) {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // There is no LIMIT, but the method calls step only once, so only the first matching row is
      // read even if more than one matched.
      final String _sql = "SELECT * FROM saved_places WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlaceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "placeType");
        final int _columnIndexOfCustomName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfLastUsedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedAt");
        final int _columnIndexOfLocationTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationTypeName");
        final int _columnIndexOfOsmId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osmId");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final SavedPlaceEntity _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPlaceType;
          if (_stmt.isNull(_columnIndexOfPlaceType)) {
            _tmpPlaceType = null;
          } else {
            _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType);
          }
          final String _tmpCustomName;
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          final long _tmpLastUsedAt;
          _tmpLastUsedAt = _stmt.getLong(_columnIndexOfLastUsedAt);
          final String _tmpLocationTypeName;
          if (_stmt.isNull(_columnIndexOfLocationTypeName)) {
            _tmpLocationTypeName = null;
          } else {
            _tmpLocationTypeName = _stmt.getText(_columnIndexOfLocationTypeName);
          }
          final long _tmpOsmId;
          _tmpOsmId = _stmt.getLong(_columnIndexOfOsmId);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _result = new SavedPlaceEntity(_tmpId,_tmpPlaceType,_tmpCustomName,_tmpName,_tmpAddress,_tmpLat,_tmpLon,_tmpLastUsedAt,_tmpLocationTypeName,_tmpOsmId,_tmpCity);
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
  @NonNull
  public List<SavedPlaceEntity> getCustomSavedPlaces() {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // The type is a fixed literal compared with =. SQLite compares text case-sensitively unless
      // the column declares another collation, so a row typed 'custom' is not returned. The order
      // is the same as getAllSavedPlaces, most recently used first.
      final String _sql = "SELECT * FROM saved_places WHERE placeType = 'CUSTOM' ORDER BY lastUsedAt DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPlaceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "placeType");
        final int _columnIndexOfCustomName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "customName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfLastUsedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUsedAt");
        final int _columnIndexOfLocationTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locationTypeName");
        final int _columnIndexOfOsmId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osmId");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final List<SavedPlaceEntity> _result = new ArrayList<SavedPlaceEntity>();
        while (_stmt.step()) {
          final SavedPlaceEntity _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpPlaceType;
          if (_stmt.isNull(_columnIndexOfPlaceType)) {
            _tmpPlaceType = null;
          } else {
            _tmpPlaceType = _stmt.getText(_columnIndexOfPlaceType);
          }
          final String _tmpCustomName;
          if (_stmt.isNull(_columnIndexOfCustomName)) {
            _tmpCustomName = null;
          } else {
            _tmpCustomName = _stmt.getText(_columnIndexOfCustomName);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpAddress;
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress);
          }
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          final long _tmpLastUsedAt;
          _tmpLastUsedAt = _stmt.getLong(_columnIndexOfLastUsedAt);
          final String _tmpLocationTypeName;
          if (_stmt.isNull(_columnIndexOfLocationTypeName)) {
            _tmpLocationTypeName = null;
          } else {
            _tmpLocationTypeName = _stmt.getText(_columnIndexOfLocationTypeName);
          }
          final long _tmpOsmId;
          _tmpOsmId = _stmt.getLong(_columnIndexOfOsmId);
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          _item = new SavedPlaceEntity(_tmpId,_tmpPlaceType,_tmpCustomName,_tmpName,_tmpAddress,_tmpLat,_tmpLon,_tmpLastUsedAt,_tmpLocationTypeName,_tmpOsmId,_tmpCity);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteSavedPlaceByType(@NonNull final String placeType) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Removes every row with this placeType, not just one. Zero matches is not an error.
      final String _sql = "DELETE FROM saved_places WHERE placeType = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (placeType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, placeType);
        }
        // A DELETE returns no rows, so a single step runs it to completion.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateLastUsedAtById(final long id, final long lastUsedAt) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Only lastUsedAt changes; every other column keeps its stored value. An id that matches no
      // row updates nothing, and no error is raised.
      final String _sql = "UPDATE saved_places SET lastUsedAt = ? WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholders are numbered by their position in the SQL: lastUsedAt is the first ? in SET
        // and id is the second, in WHERE. That is the reverse of the method's parameter order.
        _stmt.bindLong(_argIndex, lastUsedAt);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateLastUsedAt(@NonNull final String placeType, final long lastUsedAt) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // Every row with this placeType gets the same timestamp. Three rows of one type all end up
      // with equal lastUsedAt, so their order among themselves in the DESC lists is left to
      // SQLite.
      final String _sql = "UPDATE saved_places SET lastUsedAt = ? WHERE placeType = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastUsedAt);
        _argIndex = 2;
        if (placeType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, placeType);
        }
        // A single step executes the UPDATE, since it produces no result rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converter classes are needed, because every column is bound and read directly as
    // text, double or integer.
    return Collections.emptyList();
  }
}
