/*
 * Stores, searches and counts transit stops in the timetable_stops table, one city at a time by
 * cityId, for TimetableStopsDao. From Java each method is a Kotlin suspend function: it takes a
 * Continuation, returns Object, and passes its work to DBUtil.performSuspending, which suspends
 * the caller until the database work ends. Inserts share one INSERT OR REPLACE adapter, and every
 * row query maps results through __readTimetableStopEntityList. The insertAllStops overload that
 * takes a cityId runs the interface's default body inside one transaction.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimetableStopsDao_Impl implements TimetableStopsDao {
  // Database that supplies the connection for each suspending call.
  private final RoomDatabase __db;

  // Shared insert adapter for insertAllStops; its SQL text and bind order are fixed once in the
  // constructor.
  private final EntityInsertAdapter<TimetableStopEntity> __insertAdapterOfTimetableStopEntity;

  public TimetableStopsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimetableStopEntity = new EntityInsertAdapter<TimetableStopEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a key or unique constraint replaces the stored stop, so
        // inserting a city's stops again overwrites them instead of failing.
        return "INSERT OR REPLACE INTO `timetable_stops` (`stopId`,`name`,`lat`,`lon`,`normalizedName`,`cityId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimetableStopEntity entity) {
        // Placeholders are bound by position in column list order: stopId 1, name 2, lat 3, lon 4,
        // normalizedName 5, cityId 6. Null strings become SQL NULL.
        if (entity.getStopId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStopId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // lat and lon are doubles with no null case. getNearestStops later uses them in its
        // distance formula.
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLon());
        if (entity.getNormalizedName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getNormalizedName());
        }
        // cityId is the key that every query and the city delete filter on.
        statement.bindLong(6, entity.getCityId());
      }
    };
  }

  @Override
  public Object insertAllStops(final List<TimetableStopEntity> stops,
      final Continuation<? super Unit> $completion) {
    // Not read-only, and inside a transaction, so the whole list commits together; if one row
    // throws, none of the list is stored.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTimetableStopEntity.insert(_connection, stops);
      // Unit.INSTANCE is the Kotlin Unit value that the suspend signature returns.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertAllStops(final List<TimetableStopEntity> stops, final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default insertAllStops(stops, cityId) body, with this DAO as its
    // receiver, inside performInTransactionSuspending, so the DAO calls that body makes are
    // grouped in one transaction.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> TimetableStopsDao.DefaultImpls.insertAllStops(TimetableStopsDao_Impl.this, stops, cityId, __cont), $completion);
  }

  @Override
  public Object getAllStopsForCity(final int cityId,
      final Continuation<? super List<TimetableStopEntity>> $completion) {
    // Ordered by name; an unknown cityId gives an empty list.
    final String _sql = "SELECT * FROM timetable_stops WHERE cityId = ? ORDER BY name";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        // The statement is closed in finally even if mapping a row throws.
        return __readTimetableStopEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAllStopsForCity(final int cityId,
      final Continuation<? super Unit> $completion) {
    // Removes only the stops of one city; other cities' rows stay.
    final String _sql = "DELETE FROM timetable_stops WHERE cityId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        // One step runs the DELETE; it yields no rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getNearestStops(final int cityId, final double userLat, final double userLon,
      final int limit, final double lonScale,
      final Continuation<? super List<TimetableStopEntity>> $completion) {
    // Ranks stops by a weighted squared distance: (lat - userLat)² + (lon - userLon)² × lonScale.
    // For example, a user at (0, 0) with lonScale 0.25 and a stop at lat 1, lon 2 gives 1 + 4 ×
    // 0.25 = 2. The square root is skipped because it does not change the order. The extra
    // distance_sq column is ignored by the row reader, which looks up columns by name.
    final String _sql = "\n"
            + "        SELECT *,\n"
            + "        ((lat - ?) * (lat - ?) + \n"
            + "        (lon - ?) * (lon - ?) * ?) as distance_sq\n"
            + "        FROM timetable_stops \n"
            + "        WHERE cityId = ? \n"
            + "        ORDER BY distance_sq ASC \n"
            + "        LIMIT ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The seven placeholders are bound in the order they appear in the SQL: userLat twice,
        // userLon twice, lonScale, cityId, then limit. This order must match the SQL text exactly.
        _stmt.bindDouble(_argIndex, userLat);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, userLat);
        _argIndex = 3;
        _stmt.bindDouble(_argIndex, userLon);
        _argIndex = 4;
        _stmt.bindDouble(_argIndex, userLon);
        _argIndex = 5;
        _stmt.bindDouble(_argIndex, lonScale);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 7;
        // In SQLite a negative LIMIT means no limit, so a limit below zero returns every stop of
        // the city, nearest first.
        _stmt.bindLong(_argIndex, limit);
        return __readTimetableStopEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object searchStops(final int cityId, final String query,
      final Continuation<? super List<TimetableStopEntity>> $completion) {
    // query is used as the LIKE pattern as given, so without a % wildcard only whole names match.
    // For example, "cent%" finds names that start with cent. A null query matches no rows.
    final String _sql = "SELECT * FROM timetable_stops WHERE cityId = ? AND name LIKE ? COLLATE NOCASE ORDER BY name";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 2;
        if (query == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, query);
        }
        return __readTimetableStopEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getStopById(final String stopId,
      final Continuation<? super TimetableStopEntity> $completion) {
    // A null stopId binds NULL and matches nothing, so the method returns null.
    final String _sql = "SELECT * FROM timetable_stops WHERE stopId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (stopId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopId);
        }
        // If several rows share a stopId, only the first one read is kept.
        final List<TimetableStopEntity> _rows = __readTimetableStopEntityList(_stmt);
        final TimetableStopEntity _result;
        if (!_rows.isEmpty()) {
          _result = _rows.get(0);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getStopsCountForCity(final int cityId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) returns exactly one row even when no stop matches. An unknown cityId therefore
    // yields 0 from the query itself.
    final String _sql = "SELECT COUNT(*) FROM timetable_stops WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count comes back as a long and is cast to int.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // This branch runs only if the step returns no row.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up each column index by name once, before stepping, so the added distance_sq column in
  // getNearestStops does not shift the mapping. A missing column throws. The loop builds one
  // entity per row until step() returns false.
  private static List<TimetableStopEntity> __readTimetableStopEntityList(
      @NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfStopId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopId");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
    final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
    final int _columnIndexOfNormalizedName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "normalizedName");
    final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
    final List<TimetableStopEntity> _result = new ArrayList<TimetableStopEntity>();
    while (_stmt.step()) {
      final TimetableStopEntity _item;
      final String _tmpStopId;
      if (_stmt.isNull(_columnIndexOfStopId)) {
        _tmpStopId = null;
      } else {
        _tmpStopId = _stmt.getText(_columnIndexOfStopId);
      }
      final String _tmpName;
      if (_stmt.isNull(_columnIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = _stmt.getText(_columnIndexOfName);
      }
      final double _tmpLat;
      _tmpLat = _stmt.getDouble(_columnIndexOfLat);
      final double _tmpLon;
      _tmpLon = _stmt.getDouble(_columnIndexOfLon);
      final String _tmpNormalizedName;
      if (_stmt.isNull(_columnIndexOfNormalizedName)) {
        _tmpNormalizedName = null;
      } else {
        _tmpNormalizedName = _stmt.getText(_columnIndexOfNormalizedName);
      }
      final int _tmpCityId;
      // cityId is read as a long and cast to int.
      _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
      _item = new TimetableStopEntity(_tmpStopId,_tmpName,_tmpLat,_tmpLon,_tmpNormalizedName,_tmpCityId);
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
