/*
 * Stores per-city line lists and recently selected stops in a Room database and reads them back.
 * ChubLineTypeConverter turns a line list into one text column on the way in and parses it back on
 * the way out. Inserts and the stop delete use adapters that are built once in the constructor.
 * The other queries prepare their SQL on the connection passed to each DBUtil lambda and close the
 * statement in a finally block. Only insertChubLinesAndDeleteOld goes through
 * DBUtil.performInTransactionSuspending.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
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

import lannovik.lannovik.aaaredesign.data.database.conveters.ChubLineTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity;
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CHubDao_Impl implements CHubDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ChubLinesEntity> __insertAdapterOfChubLinesEntity;

  // One converter instance handles both directions: fromLinesList when binding and toLinesList
  // when reading rows back.
  private final ChubLineTypeConverter __chubLineTypeConverter = new ChubLineTypeConverter();

  private final EntityInsertAdapter<RecentlySelectedCHubStopEntity> __insertAdapterOfRecentlySelectedCHubStopEntity;

  private final EntityDeleteOrUpdateAdapter<RecentlySelectedCHubStopEntity> __deleteAdapterOfRecentlySelectedCHubStopEntity;

  public CHubDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChubLinesEntity = new EntityInsertAdapter<ChubLinesEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChubLinesEntity entity) {
        statement.bindLong(1, entity.getCityId());
        // The line list is stored as the converter's text output. If the converter returns null,
        // the column is bound as NULL, while cityId is always bound as a number.
        final String _tmp = __chubLineTypeConverter.fromLinesList(entity.getLines());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ChubLinesEntity` (`cityId`,`lines`) VALUES (?,?)";
      }
    };
    // With OR REPLACE, saving a stop whose row conflicts on a unique key of the table overwrites
    // that row, including its lastSelectedDate.
    this.__insertAdapterOfRecentlySelectedCHubStopEntity = new EntityInsertAdapter<RecentlySelectedCHubStopEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlySelectedCHubStopEntity entity) {
        // stopName and lastSelectedDate may be null and are then bound as NULL, while the int
        // cityId is always bound as a number.
        if (entity.getStopName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStopName());
        }
        statement.bindLong(2, entity.getCityId());
        if (entity.getLastSelectedDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getLastSelectedDate());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RecentlySelectedCHubStopEntity` (`stopName`,`cityId`,`lastSelectedDate`) VALUES (?,?,?)";
      }
    };
    // Deletes by stopName and cityId only, and the entity's lastSelectedDate is never bound, so
    // any date matches. A null stopName never satisfies = in SQL, so in that case nothing is
    // deleted.
    this.__deleteAdapterOfRecentlySelectedCHubStopEntity = new EntityDeleteOrUpdateAdapter<RecentlySelectedCHubStopEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecentlySelectedCHubStopEntity entity) {
        if (entity.getStopName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStopName());
        }
        statement.bindLong(2, entity.getCityId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `RecentlySelectedCHubStopEntity` WHERE `stopName` = ? AND `cityId` = ?";
      }
    };
  }

  @Override
  public Object insertChubLines(final ChubLinesEntity chubLines,
      final Continuation<? super Unit> $completion) {
    // Runs as a write inside a transaction. The adapter binds cityId and the converted lines, and
    // Unit is returned because the method has no value.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfChubLinesEntity.insert(_connection, chubLines);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object saveLastSelectedStop(final RecentlySelectedCHubStopEntity stop,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfRecentlySelectedCHubStopEntity.insert(_connection, stop);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteLastSelectedStop(final RecentlySelectedCHubStopEntity stop,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle runs the DELETE for this single entity, and the count of affected rows is not
      // passed back to the caller.
      __deleteAdapterOfRecentlySelectedCHubStopEntity.handle(_connection, stop);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertChubLinesAndDeleteOld(final ChubLinesEntity chubLines, final int cityId,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation inside a single transaction
    return DBUtil.performInTransactionSuspending(__db, (__cont) ->
        CHubDao.DefaultImpls.insertChubLinesAndDeleteOld(CHubDao_Impl.this, chubLines, cityId, __cont), $completion);
  }

  @Override
  public Object getChubLinesByCity(final int cityId, final Continuation<? super ChubLinesEntity> $completion) {
    final String _sql = "SELECT * FROM ChubLinesEntity WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // The statement is closed in finally even if reading or the converter throws.
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfLines = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lines");
        final ChubLinesEntity _result;
        // Only the first row is read, so at most one entity comes back, and the result is null
        // when the city has no row.
        if (_stmt.step()) {
          final int _tmpCityId;
          // The cityId column is read as a long and narrowed to int to match the int parameter and
          // field.
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final List<CHubLine> _tmpLines;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfLines)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfLines);
          }
          // A NULL lines column is still passed to toLinesList, so the converter decides what null
          // text turns into.
          _tmpLines = __chubLineTypeConverter.toLinesList(_tmp);
          _result = new ChubLinesEntity(_tmpCityId,_tmpLines);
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
  public Object getLastSelectedCHubStopsListByCity(final int cityId,
      final Continuation<? super List<RecentlySelectedCHubStopEntity>> $completion) {
    // Both the insert adapter and updateLastSelectedStop write lastSelectedDate as text, so the
    // descending order compares those stored strings.
    final String _sql = "SELECT * FROM RecentlySelectedCHubStopEntity WHERE cityId = ? ORDER BY lastSelectedDate DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfLastSelectedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelectedDate");
        // An empty list is returned when the city has no saved stops.
        final List<RecentlySelectedCHubStopEntity> _result = new ArrayList<RecentlySelectedCHubStopEntity>();
        // Rows come newest first by lastSelectedDate.
        while (_stmt.step()) {
          final RecentlySelectedCHubStopEntity _item;
          final String _tmpStopName;
          if (_stmt.isNull(_columnIndexOfStopName)) {
            _tmpStopName = null;
          } else {
            _tmpStopName = _stmt.getText(_columnIndexOfStopName);
          }
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpLastSelectedDate;
          if (_stmt.isNull(_columnIndexOfLastSelectedDate)) {
            _tmpLastSelectedDate = null;
          } else {
            _tmpLastSelectedDate = _stmt.getText(_columnIndexOfLastSelectedDate);
          }
          _item = new RecentlySelectedCHubStopEntity(_tmpStopName,_tmpCityId,_tmpLastSelectedDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getLastSelectedCHubStopByCity(final String stopName, final int cityId,
      final Continuation<? super RecentlySelectedCHubStopEntity> $completion) {
    // Looks up a stop by the same two columns that the delete adapter and updateLastSelectedStop
    // match on. A null stopName finds nothing, and only the first row is read.
    final String _sql = "SELECT * FROM RecentlySelectedCHubStopEntity WHERE stopName = ? AND cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (stopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfStopName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopName");
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfLastSelectedDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelectedDate");
        final RecentlySelectedCHubStopEntity _result;
        if (_stmt.step()) {
          final String _tmpStopName;
          if (_stmt.isNull(_columnIndexOfStopName)) {
            _tmpStopName = null;
          } else {
            _tmpStopName = _stmt.getText(_columnIndexOfStopName);
          }
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpLastSelectedDate;
          if (_stmt.isNull(_columnIndexOfLastSelectedDate)) {
            _tmpLastSelectedDate = null;
          } else {
            _tmpLastSelectedDate = _stmt.getText(_columnIndexOfLastSelectedDate);
          }
          _result = new RecentlySelectedCHubStopEntity(_tmpStopName,_tmpCityId,_tmpLastSelectedDate);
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
  public Object deleteChubLinesByCity(final int cityId, final Continuation<? super Unit> $completion) {
    // A single step runs the DELETE. A city with no row is not an error and leaves the table
    // unchanged.
    final String _sql = "DELETE FROM ChubLinesEntity WHERE cityId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateLastSelectedStop(final String stopName, final int cityId,
      final String lastSelectedDate, final Continuation<? super Unit> $completion) {
    // Placeholders run in the order date, stopName, cityId, so the bind indices below follow the
    // SET clause first and then the WHERE clause.
    final String _sql = "UPDATE RecentlySelectedCHubStopEntity SET lastSelectedDate = ? WHERE stopName = ? AND cityId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (lastSelectedDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, lastSelectedDate);
        }
        _argIndex = 2;
        if (stopName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stopName);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        // If no row matches stopName and cityId, the UPDATE changes nothing and creates no row, so
        // saveLastSelectedStop is the way to add one.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
