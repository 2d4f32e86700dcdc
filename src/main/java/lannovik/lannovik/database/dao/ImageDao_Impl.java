/*
 * Implements ImageDao against a RoomDatabase. The constructor builds one insertion adapter and one
 * reusable UPDATE statement, and every call shares them. Each query binds a pooled statement, maps
 * the first cursor row into a TicketQrCodes through its setters, and returns null when no row
 * matches. Writes each run in their own transaction, and each DAO method blocks the calling
 * thread. Nullable fields, including the image byte array, are bound as SQL NULL when absent and
 * read back as null.
 */
package lannovik.lannovik.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import lannovik.lannovik.model.ticket.TicketQrCodes;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  // Binds the five TicketQrCodes fields in the order of the INSERT's column list; slot numbers
  // must follow that list if columns change.
  private final EntityInsertionAdapter<TicketQrCodes> __insertionAdapterOfTicketQrCodes;

  // Compiles the UPDATE once and hands out the same statement when it is free, so every acquire
  // must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTicketQrCode;

  public ImageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketQrCodes = new EntityInsertionAdapter<TicketQrCodes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TicketQrCodes` (`id`,`data`,`expirationDate`,`ticketId`,`apiQrCodeString`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TicketQrCodes entity) {
        // id is a boxed Integer, so it is null-checked before bindLong unboxes it.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          // The image bytes are stored as a BLOB.
          statement.bindBlob(2, entity.getData());
        }
        if (entity.getExpirationDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExpirationDate());
        }
        if (entity.getTicketId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTicketId());
        }
        if (entity.getApiQrCodeString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getApiQrCodeString());
        }
      }
    };
    this.__preparedStmtOfUpdateTicketQrCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders are bound in order of appearance: expiry first, then the API string, then
        // the ticket id.
        final String _query = "UPDATE ticketqrcodes SET expirationDate = ?, apiQrCodeString = ? WHERE ticketId = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveQrCodes(final TicketQrCodes ticketQrCodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicketQrCodes.insert(ticketQrCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTicketQrCode(final String id, final String newExpirationDate,
      final String apiQrCodeString) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; a concurrent caller waits or gets a fresh one until this one
    // is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTicketQrCode.acquire();
    int _argIndex = 1;
    // A null argument becomes SQL NULL. A NULL ticket id in WHERE ticketId = NULL matches no row,
    // so a null id updates nothing.
    if (newExpirationDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newExpirationDate);
    }
    _argIndex = 2;
    if (apiQrCodeString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, apiQrCodeString);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding happens before the transaction begins; only the UPDATE itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in finally, so the shared statement is freed even when the
      // update throws.
      __preparedStmtOfUpdateTicketQrCode.release(_stmt);
    }
  }

  @Override
  public TicketQrCodes getAllQrCodesForTicket() {
    final String _sql = "SELECT * from ticketqrcodes";
    // Takes no arguments, so the pooled statement is sized for zero bindings. The query selects
    // every row, but only the first is mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfApiQrCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "apiQrCodeString");
      final TicketQrCodes _result;
      // With no rows the result stays null. With several rows the one mapped is whichever SQLite
      // returns first, as the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new TicketQrCodes();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // getInt is reached only for non-null values, so the Integer stays null when the column
          // is NULL.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpTicketId;
        if (_cursor.isNull(_cursorIndexOfTicketId)) {
          _tmpTicketId = null;
        } else {
          _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
        }
        _result.setTicketId(_tmpTicketId);
        final String _tmpApiQrCodeString;
        if (_cursor.isNull(_cursorIndexOfApiQrCodeString)) {
          _tmpApiQrCodeString = null;
        } else {
          _tmpApiQrCodeString = _cursor.getString(_cursorIndexOfApiQrCodeString);
        }
        _result.setApiQrCodeString(_tmpApiQrCodeString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TicketQrCodes getTicketQrCodeById(final String id) {
    // The parameter sits on the left of the comparison; equality is symmetric, so this behaves as
    // ticketId = ?.
    final String _sql = "SELECT * from ticketqrcodes WHERE ? = ticketId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and NULL = ticketId is never true, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfApiQrCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "apiQrCodeString");
      final TicketQrCodes _result;
      // Maps columns exactly as getAllQrCodesForTicket does; a column change has to be made in
      // both places.
      if (_cursor.moveToFirst()) {
        _result = new TicketQrCodes();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final byte[] _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getBlob(_cursorIndexOfData);
        }
        _result.setData(_tmpData);
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        _result.setExpirationDate(_tmpExpirationDate);
        final String _tmpTicketId;
        if (_cursor.isNull(_cursorIndexOfTicketId)) {
          _tmpTicketId = null;
        } else {
          _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
        }
        _result.setTicketId(_tmpTicketId);
        final String _tmpApiQrCodeString;
        if (_cursor.isNull(_cursorIndexOfApiQrCodeString)) {
          _tmpApiQrCodeString = null;
        } else {
          _tmpApiQrCodeString = _cursor.getString(_cursorIndexOfApiQrCodeString);
        }
        _result.setApiQrCodeString(_tmpApiQrCodeString);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: no externally provided type converters are needed.
    return Collections.emptyList();
  }
}
