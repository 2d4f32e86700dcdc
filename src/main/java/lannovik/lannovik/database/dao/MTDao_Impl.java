/*
 * Implements MTDao for MtLinesTable, where each row stores a whole list of MTLine objects as one
 * text value beside a city id. Saving converts the list to a string through an MTLineListConverter
 * instance and inserts or replaces the row. Reading by city id converts the first matching row
 * back and returns null when none matches. Both DAO methods block and refuse to run inside a
 * suspending Room transaction.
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

import lannovik.lannovik.database.converters.MTLineListConverter;
import lannovik.lannovik.model.mtCore.MTLine;
import lannovik.lannovik.model.mtCore.MTLines;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MTDao_Impl implements MTDao {
  private final RoomDatabase __db;

  // One converter instance is shared by the insertion adapter and by getMtStops, rather than being
  // called statically.
  private final MTLineListConverter __mTLineListConverter = new MTLineListConverter();

  private final EntityInsertionAdapter<MTLines> __insertionAdapterOfMTLines;

  public MTDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMTLines = new EntityInsertionAdapter<MTLines>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row clashing on a key is replaced, so saving lines for the same key again overwrites
        // the earlier list.
        return "INSERT OR REPLACE INTO `MtLinesTable` (`lines`,`cityId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MTLines entity) {
        // The list is serialized to one string, and a null result is bound as SQL NULL.
        final String _tmp = __mTLineListConverter.fromMTLineList(entity.getLines());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // cityId is a primitive int and is bound as an integer with no null check.
        statement.bindLong(2, entity.getCityId());
      }
    };
  }

  @Override
  public void saveMtLines(final MTLines lines) {
    __db.assertNotSuspendingTransaction();
    // The single insert gets its own transaction, committed only if setTransactionSuccessful is
    // reached before endTransaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMTLines.insert(lines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MTLines getMtStops(final int cityId) {
    // Only the first row for the city is mapped, and no row yields null.
    final String _sql = "SELECT * FROM MtLinesTable WHERE cityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLines = CursorUtil.getColumnIndexOrThrow(_cursor, "lines");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final MTLines _result;
      if (_cursor.moveToFirst()) {
        final List<MTLine> _tmpLines;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLines)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLines);
        }
        // A NULL column is passed to toMTLineList unchanged, so the converter decides what an
        // absent list becomes.
        _tmpLines = __mTLineListConverter.toMTLineList(_tmp);
        _result = new MTLines(_tmpLines);
        // cityId is set after construction because the MTLines constructor used here takes only
        // the list.
        _result.setCityId(_cursor.getInt(_cursorIndexOfCityId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and returning the pooled statement happen whether mapping succeeds or
      // throws.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, since the converter is created inside this class rather than supplied to the
    // database.
    return Collections.emptyList();
  }
}
