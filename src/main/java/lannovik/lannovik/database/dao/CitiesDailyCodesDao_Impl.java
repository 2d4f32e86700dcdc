/*
 * Implements CitiesDailyCodesDao on top of a RoomDatabase. Writes go through one insertion adapter
 * built in the constructor. Reads bind a pooled query, map the first cursor row into a
 * CityDailyCodes, and return null when no row matches. The DailyCode list is stored as one text
 * column, converted both ways by DailyCodesListConverter's static methods. Both DAO methods block
 * the calling thread and refuse to run inside a suspending Room transaction.
 */
package lannovik.lannovik.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import lannovik.lannovik.database.converters.DailyCodesListConverter;
import lannovik.lannovik.model.DailyCode;
import lannovik.lannovik.model.city.CityDailyCodes;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CitiesDailyCodesDao_Impl implements CitiesDailyCodesDao {
  private final RoomDatabase __db;

  // Built once and reused for every save; it supplies the INSERT text and binds one entity's
  // fields into it.
  private final EntityInsertionAdapter<CityDailyCodes> __insertionAdapterOfCityDailyCodes;

  public CitiesDailyCodesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityDailyCodes = new EntityInsertionAdapter<CityDailyCodes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes on a primary or unique key and writes the
        // new one, so saving the same city twice leaves a single row.
        return "INSERT OR REPLACE INTO `cities_daily_codes` (`DailyCodes`,`cityId`,`cityType`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CityDailyCodes entity) {
        // The list is flattened to a string first; a null string is bound as SQL NULL because
        // bindString does not accept null.
        final String _tmp = DailyCodesListConverter.fromDailyCodes(entity.getDailyCodes());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getCityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCityId());
        }
        // cityType is a primitive int, so it needs no null check and is always bound as an integer
        // in the third slot.
        statement.bindLong(3, entity.getCityType());
      }
    };
  }

  @Override
  public void saveCityDailyCode(final CityDailyCodes cityDailyCodes) {
    // Fails if called inside a suspending Room transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCityDailyCodes.insert(cityDailyCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CityDailyCodes getTicketDailyCodes(final int cityType) {
    final String _sql = "SELECT * FROM cities_daily_codes WHERE cityType LIKE ?";
    // Takes a statement from Room's shared pool sized for one argument; it must be handed back by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "DailyCodes");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfCityType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityType");
      final CityDailyCodes _result;
      // Only the first matching row is mapped: extra matches are ignored, and an empty result
      // yields null.
      if (_cursor.moveToFirst()) {
        final List<DailyCode> _tmpDailyCodes;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDailyCodes)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDailyCodes);
        }
        // A NULL column is still passed to toDailyCodes, so what an absent list turns into is
        // decided by that converter.
        _tmpDailyCodes = DailyCodesListConverter.toDailyCodes(_tmp);
        final String _tmpCityId;
        if (_cursor.isNull(_cursorIndexOfCityId)) {
          _tmpCityId = null;
        } else {
          _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        }
        final int _tmpCityType;
        _tmpCityType = _cursor.getInt(_cursorIndexOfCityType);
        _result = new CityDailyCodes(_tmpDailyCodes,_tmpCityId,_tmpCityType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled statement returned on both normal return and
      // exceptions.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: this DAO needs no externally provided type converter instances.
    return Collections.emptyList();
  }
}
