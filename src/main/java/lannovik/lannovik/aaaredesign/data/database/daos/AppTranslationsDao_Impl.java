/*
 * Reads and writes the AppTranslationEntity table of a Room database, where each row holds a
 * language code, a key and a value as text. Each DAO method hands a lambda to
 * DBUtil.performSuspending along with the shared RoomDatabase, and the suspended result comes back
 * through the Kotlin Continuation. Writes go through one insert adapter that is built once in the
 * constructor. Reads prepare their SQL on the connection given to the lambda, bind parameters by
 * position and close the statement in a finally block.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppTranslationsDao_Impl implements AppTranslationsDao {
  private final RoomDatabase __db;

  // Reused for every insert call. With OR REPLACE, a row that conflicts on a unique key of the
  // table is replaced by the new one.
  private final EntityInsertAdapter<AppTranslationEntity> __insertAdapterOfAppTranslationEntity;

  public AppTranslationsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppTranslationEntity = new EntityInsertAdapter<AppTranslationEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final AppTranslationEntity entity) {
        // Each nullable field is bound either as SQL NULL or as text, and positions 1 to 3 must
        // follow the column order in createQuery.
        if (entity.getLanguageCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getLanguageCode());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getValue());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `AppTranslationEntity` (`languageCode`,`key`,`value`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public Object insertCityTranslations(final List<AppTranslationEntity> translations,
      final Continuation<? super Unit> $completion) {
    // The two flags request a write inside a transaction, so the whole list goes through one call.
    // The lambda returns Unit because the method has no result.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfAppTranslationEntity.insert(_connection, translations);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object findTranslation(final String languageCode, final String key,
      final Continuation<? super String> $completion) {
    // If languageCode or key is bound as null, its = test is never true in SQL, so no row is found
    // and the method yields null.
    final String _sql = "SELECT value FROM AppTranslationEntity WHERE languageCode = ? AND `key` = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (languageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, languageCode);
        }
        if (key == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, key);
        }
        final String _result;
        // Only the first matching row is read. Both a missing row and a row whose value is NULL
        // give null, so the two cases look the same to the caller.
        if (_stmt.step()) {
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
    }, $completion);
  }

  @Override
  public Object findTranslationsForKeysInternal(final String languageCode, final List<String> keys,
      final Continuation<? super List<AppTranslationEntity>> $completion) {
    // The IN list needs one placeholder per key, so the SQL text is built before the lambda runs.
    // For keys ["a", "b"] it becomes ...languageCode = ? AND `key` IN (?,?), with languageCode at
    // index 1 and the keys at 2 and 3.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM AppTranslationEntity WHERE languageCode = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND `key` IN (");
    final int _inputSize = keys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (languageCode == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, languageCode);
        }
        // Key placeholders start at 2 because index 1 holds the language code. Keys are bound in
        // list order, and a duplicate key simply repeats a value in the IN list.
        int _argIndex = 2;
        for (String _item : keys) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Columns are looked up by name because the query selects *, and getColumnIndexOrThrow
        // throws if one is missing from the result.
        final int _columnIndexOfLanguageCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "languageCode");
        final int _columnIndexOfKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "key");
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        // When nothing matches, the method returns an empty list, not null.
        final List<AppTranslationEntity> _result = new ArrayList<AppTranslationEntity>();
        while (_stmt.step()) {
          final AppTranslationEntity _item_1;
          final String _tmpLanguageCode;
          if (_stmt.isNull(_columnIndexOfLanguageCode)) {
            _tmpLanguageCode = null;
          } else {
            _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode);
          }
          final String _tmpKey;
          if (_stmt.isNull(_columnIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _stmt.getText(_columnIndexOfKey);
          }
          final String _tmpValue;
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue);
          }
          _item_1 = new AppTranslationEntity(_tmpLanguageCode,_tmpKey,_tmpValue);
          _result.add(_item_1);
        }
        return _result;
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
