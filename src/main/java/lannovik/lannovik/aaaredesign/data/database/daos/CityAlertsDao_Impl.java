/*
 * Implements CityAlertsDao on Room for the CityAlertNotificationEntity table. It stores city
 * alerts, reads them back all at once or per city, deletes them by key or by city, and reads or
 * sets each alert's dismissed-by-user flag. Whole-entity writes go through two adapters built once
 * in the constructor. The other queries prepare a statement inside a DBUtil call, bind parameters
 * in placeholder order and close it in finally. Suspending calls run through
 * DBUtil.performSuspending, while the two flag-by-id calls use performBlocking and return on the
 * calling thread. Booleans are stored as 1 and 0, and every list read shares one row mapper.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityAlertsDao_Impl implements CityAlertsDao {
  private final RoomDatabase __db;

  // The insert adapter's query replaces an existing row that conflicts on the table's key, so
  // re-inserting an alert overwrites it, including its isDismissedByUser value.
  private final EntityInsertAdapter<CityAlertNotificationEntity> __insertAdapterOfCityAlertNotificationEntity;

  // The delete adapter matches rows by uniqueId together with cityId, so the same uniqueId under
  // another city is left alone.
  private final EntityDeleteOrUpdateAdapter<CityAlertNotificationEntity> __deleteAdapterOfCityAlertNotificationEntity;

  public CityAlertsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCityAlertNotificationEntity = new EntityInsertAdapter<CityAlertNotificationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CityAlertNotificationEntity` (`uniqueId`,`cityId`,`isDismissible`,`isDismissedByUser`,`availableFrom`,`availableTill`,`type`,`actionType`,`content`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CityAlertNotificationEntity entity) {
        // Bind indexes 1 to 9 follow the column order of the INSERT, and null strings are bound as
        // SQL NULL.
        if (entity.getUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueId());
        }
        statement.bindLong(2, entity.getCityId());
        // Booleans become 1 or 0, the form the dismissed-alerts query checks with
        // isDismissedByUser = 1.
        final int _tmp = entity.isDismissible() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isDismissedByUser() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getAvailableFrom() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAvailableFrom());
        }
        if (entity.getAvailableTill() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAvailableTill());
        }
        statement.bindLong(7, entity.getType());
        statement.bindLong(8, entity.getActionType());
        if (entity.getContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getContent());
        }
      }
    };
    this.__deleteAdapterOfCityAlertNotificationEntity = new EntityDeleteOrUpdateAdapter<CityAlertNotificationEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CityAlertNotificationEntity` WHERE `uniqueId` = ? AND `cityId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CityAlertNotificationEntity entity) {
        if (entity.getUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueId());
        }
        statement.bindLong(2, entity.getCityId());
      }
    };
  }

  @Override
  public Object insertCityAlerts(final List<CityAlertNotificationEntity> cityAlerts,
      final Continuation<? super Unit> $completion) {
    // This write is not read-only and runs in a transaction, so a failure part way through the
    // list rolls back the whole insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCityAlertNotificationEntity.insert(_connection, cityAlerts);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteOldCityAlerts(final List<CityAlertNotificationEntity> cityAlerts,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple runs the delete for each entity in the list. An entity with no matching row
      // deletes nothing and raises no error.
      __deleteAdapterOfCityAlertNotificationEntity.handleMultiple(_connection, cityAlerts);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAllCityAlerts(
      final Continuation<? super List<CityAlertNotificationEntity>> $completion) {
    final String _sql = "SELECT * FROM CityAlertNotificationEntity";
    // This read is read-only and runs outside a transaction, and the statement is closed in
    // finally even when mapping throws.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readCityAlertNotificationEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCityAlertsByCityId(final int cityId,
      final Continuation<? super List<CityAlertNotificationEntity>> $completion) {
    final String _sql = "SELECT * FROM CityAlertNotificationEntity WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId binds placeholder 1, and a city with no alerts yields an empty list.
        _stmt.bindLong(_argIndex, cityId);
        return __readCityAlertNotificationEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public void updateCityAlertDismissByUserStateByCityIdAndId(final int cityId,
      final String uniqueId, final boolean isDismissedByUser) {
    final String _sql = "UPDATE CityAlertNotificationEntity SET isDismissedByUser = ? WHERE uniqueId = ? AND cityId = ?";
    // Runs on the caller's thread and blocks until the update ends. If no row matches uniqueId and
    // cityId, nothing changes and no error is raised.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Placeholders bind in SQL order: the new flag, then uniqueId, then cityId.
        final int _tmp = isDismissedByUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (uniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uniqueId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, cityId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public Boolean cityAlertDismissByUserStateByCityIdAndId(final int cityId,
      final String uniqueId) {
    final String _sql = "SELECT isDismissedByUser FROM CityAlertNotificationEntity WHERE uniqueId = ? AND cityId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (uniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uniqueId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cityId);
        final Boolean _result;
        // There are three outcomes: no matching row gives null, a NULL column gives null, and
        // otherwise any nonzero value gives true, so a stored 1 reads as true.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp == null ? null : _tmp != 0;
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
  public Object getDismissedCityAlerts(final Continuation<? super List<String>> $completion) {
    // Only uniqueId values come back, without their cities, so the same id dismissed in two cities
    // appears twice.
    final String _sql = "SELECT uniqueId FROM CityAlertNotificationEntity WHERE isDismissedByUser = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            // A NULL uniqueId is kept in the list as null rather than skipped.
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteCityAlertsByCityId(final int cityId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM CityAlertNotificationEntity WHERE cityId = ?";
    // Removes every alert of the city, whatever its dismissed state.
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

  private static List<CityAlertNotificationEntity> __readCityAlertNotificationEntityList(
      @NonNull final SQLiteStatement _stmt) {
    // Column indexes are looked up by name once before the loop, and a missing column throws, so
    // SELECT * maps correctly whatever the column order.
    final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uniqueId");
    final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
    final int _columnIndexOfIsDismissible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDismissible");
    final int _columnIndexOfIsDismissedByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDismissedByUser");
    final int _columnIndexOfAvailableFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "availableFrom");
    final int _columnIndexOfAvailableTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "availableTill");
    final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
    final int _columnIndexOfActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actionType");
    final int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
    final List<CityAlertNotificationEntity> _result = new ArrayList<CityAlertNotificationEntity>();
    while (_stmt.step()) {
      final CityAlertNotificationEntity _item;
      final String _tmpUniqueId;
      if (_stmt.isNull(_columnIndexOfUniqueId)) {
        _tmpUniqueId = null;
      } else {
        _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
      }
      final int _tmpCityId;
      // Integer columns are read as long and narrowed to int, and each boolean column is read as a
      // nonzero check.
      _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
      final boolean _tmpIsDismissible;
      final int _tmp;
      _tmp = (int) (_stmt.getLong(_columnIndexOfIsDismissible));
      _tmpIsDismissible = _tmp != 0;
      final boolean _tmpIsDismissedByUser;
      final int _tmp_1;
      _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDismissedByUser));
      _tmpIsDismissedByUser = _tmp_1 != 0;
      final String _tmpAvailableFrom;
      if (_stmt.isNull(_columnIndexOfAvailableFrom)) {
        _tmpAvailableFrom = null;
      } else {
        _tmpAvailableFrom = _stmt.getText(_columnIndexOfAvailableFrom);
      }
      final String _tmpAvailableTill;
      if (_stmt.isNull(_columnIndexOfAvailableTill)) {
        _tmpAvailableTill = null;
      } else {
        _tmpAvailableTill = _stmt.getText(_columnIndexOfAvailableTill);
      }
      final int _tmpType;
      _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
      final int _tmpActionType;
      _tmpActionType = (int) (_stmt.getLong(_columnIndexOfActionType));
      final String _tmpContent;
      if (_stmt.isNull(_columnIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = _stmt.getText(_columnIndexOfContent);
      }
      // The argument order here has to match the entity's constructor: uniqueId, cityId, the two
      // flags, the two availability strings, type, actionType, content.
      _item = new CityAlertNotificationEntity(_tmpUniqueId,_tmpCityId,_tmpIsDismissible,_tmpIsDismissedByUser,_tmpAvailableFrom,_tmpAvailableTill,_tmpType,_tmpActionType,_tmpContent);
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters, since every field is stored directly as text or
    // integer.
    return Collections.emptyList();
  }
}
