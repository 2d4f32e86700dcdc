/*
 * Reads and writes push-topic rows in the UserPushTopicEntity table for PushNotificationDao,
 * through the given RoomDatabase. Each method runs its statement inside DBUtil.performBlocking, so
 * it blocks the calling thread until the database work ends. Queries pass read-only true and no
 * transaction. Writes pass false and true, so they run in a transaction. Both insert methods share
 * the one insert adapter built in the constructor. Every SELECT maps its rows through
 * __readUserPushTopicEntityList. Each prepared statement is closed in a finally block, so a failed
 * bind or step still releases it.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lannovik.lannovik.aaaredesign.data.database.entity.UserPushTopicEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushNotificationDao_Impl implements PushNotificationDao {
  // Database that supplies the connection each method borrows inside performBlocking.
  private final RoomDatabase __db;

  // The one insert adapter that insertUserTopicsList and insertUserTopic both use, so both run the
  // same INSERT OR REPLACE statement.
  private final EntityInsertAdapter<UserPushTopicEntity> __insertAdapterOfUserPushTopicEntity;

  public PushNotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserPushTopicEntity = new EntityInsertAdapter<UserPushTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key or unique constraint replace
        // the stored row instead of raising an error.
        return "INSERT OR REPLACE INTO `UserPushTopicEntity` (`phone`,`topic`,`topicType`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPushTopicEntity entity) {
        // Parameters are 1-based and follow the column list order: phone 1, topic 2, topicType 3.
        // A null string is bound as SQL NULL rather than skipped, so all three placeholders always
        // get a value.
        if (entity.getPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPhone());
        }
        if (entity.getTopic() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTopic());
        }
        // topicType is an int, so it is bound as a long and has no null case.
        statement.bindLong(3, entity.getTopicType());
      }
    };
  }

  @Override
  public void insertUserTopicsList(final List<UserPushTopicEntity> topics) {
    // Not read-only, and inside a transaction, so the whole list is written as one unit; if one
    // row throws, none of the list is committed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUserPushTopicEntity.insert(_connection, topics);
      return null;
    });
  }

  @Override
  public void insertUserTopic(final UserPushTopicEntity topics) {
    // Same path as insertUserTopicsList for a single entity; a conflicting row is replaced, not
    // duplicated.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUserPushTopicEntity.insert(_connection, topics);
      return null;
    });
  }

  @Override
  @NonNull
  public List<UserPushTopicEntity> getUserTopics(final String phone) {
    // In SQL, phone = NULL is never true, so a null phone matches no rows and returns an empty
    // list, not the rows whose phone is null.
    final String _sql = "SELECT * FROM UserPushTopicEntity where phone= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (phone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, phone);
        }
        // Returns an empty list, never null, when nothing matches.
        return __readUserPushTopicEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public UserPushTopicEntity getCurrentCityTopic(final int topicType) {
    // LIMIT 1 stops after the first match. There is no ORDER BY, so when several rows share a
    // topicType, which one comes back is not fixed.
    final String _sql = "SELECT * FROM UserPushTopicEntity where topicType= ? LIMIT 1 ";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, topicType);
        final List<UserPushTopicEntity> _rows = __readUserPushTopicEntityList(_stmt);
        final UserPushTopicEntity _result;
        // No match yields null, as the @Nullable return allows.
        if (!_rows.isEmpty()) {
          _result = _rows.get(0);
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
  public List<UserPushTopicEntity> getTopicsByType(final int topicType) {
    final String _sql = "SELECT * FROM UserPushTopicEntity where topicType= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, topicType);
        return __readUserPushTopicEntityList(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeTopic(final String topic) {
    // A null topic binds NULL, and topic = NULL matches nothing, so removeTopic(null) deletes no
    // rows.
    final String _sql = "DELETE FROM UserPushTopicEntity WHERE topic = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, topic);
        }
        // A DELETE yields no rows, so one step runs it, and its boolean result is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearUserTopicTable() {
    // No WHERE clause, so every row is deleted, whatever its phone or type.
    final String _sql = "DELETE FROM UserPushTopicEntity";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeTopicByType(final int topicType) {
    final String _sql = "DELETE FROM UserPushTopicEntity WHERE topicType = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, topicType);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateTopic(final String topic, final String phone, final int topicType) {
    // Sets topic and phone on every row that has this topicType, not just one. If none match,
    // nothing changes and no row is inserted.
    final String _sql = "UPDATE UserPushTopicEntity SET topic = ?, phone = ? WHERE topicType = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The bind order must match the placeholders: topic 1, phone 2, topicType 3. Swapping them
        // would write the phone into the topic column.
        int _argIndex = 1;
        if (topic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, topic);
        }
        _argIndex = 2;
        if (phone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, phone);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, topicType);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Each column index is looked up by name once, before the loop, so the column order of SELECT *
  // does not matter; a missing column throws. Each step() advances one row until it returns false,
  // building one entity per row.
  private static List<UserPushTopicEntity> __readUserPushTopicEntityList(
      @NonNull final SQLiteStatement _stmt) {
    final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
    final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
    final int _columnIndexOfTopicType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topicType");
    final List<UserPushTopicEntity> _result = new ArrayList<UserPushTopicEntity>();
    while (_stmt.step()) {
      final UserPushTopicEntity _item;
      final String _tmpPhone;
      if (_stmt.isNull(_columnIndexOfPhone)) {
        _tmpPhone = null;
      } else {
        _tmpPhone = _stmt.getText(_columnIndexOfPhone);
      }
      final String _tmpTopic;
      if (_stmt.isNull(_columnIndexOfTopic)) {
        _tmpTopic = null;
      } else {
        _tmpTopic = _stmt.getText(_columnIndexOfTopic);
      }
      final int _tmpTopicType;
      // The stored value is read as a long and cast to int. SQLite reads a NULL here as 0.
      _tmpTopicType = (int) (_stmt.getLong(_columnIndexOfTopicType));
      _item = new UserPushTopicEntity(_tmpPhone,_tmpTopic,_tmpTopicType);
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
