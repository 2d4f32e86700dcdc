/*
 * Implements PushTagsDao with Room's SQLite driver API: insert adapters build INSERT OR REPLACE
 * statements for the UserPushTags and UserPushTopics tables, and each query prepares a statement,
 * binds its arguments, steps through rows and closes the statement in a finally block. Every call
 * goes through DBUtil.performBlocking, which blocks the calling thread; writes ask for a writable
 * connection inside a transaction, reads for a read-only one without. Topic reads share
 * queryTopics and topic deletes share execute.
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

import lannovik.lannovik.database.converters.StringListConverter;
import lannovik.lannovik.database.entities.UserPushTags;
import lannovik.lannovik.database.entities.UserPushTopics;

/**
 * Written by hand in the shape of Room 2.7's generated Java code for PushTagsDao.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PushTagsDao_Impl implements PushTagsDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UserPushTags> __insertAdapterOfUserPushTags;

  // Turns the tag list into one text column and back; the same instance serves writes and reads.
  private final StringListConverter __stringListConverter = new StringListConverter();

  private final EntityInsertAdapter<UserPushTopics> __insertAdapterOfUserPushTopics;

  public PushTagsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserPushTags = new EntityInsertAdapter<UserPushTags>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes a row that clashes on a key or unique column and writes the new one,
        // so inserting does not fail on a duplicate.
        return "INSERT OR REPLACE INTO `UserPushTags` (`uid`,`userTagsList`,`createdAt`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPushTags entity) {
        // Nullable fields bind NULL instead of a value; indexes 1 to 3 follow the column order of
        // the query above.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getUid());
        }
        final String _tmp;
        if (entity.getUserPushTags() == null) {
          _tmp = null;
        } else {
          // The converter is called only for a non-null list, and its result is null-checked again
          // before binding.
          _tmp = __stringListConverter.fromArrayList(entity.getUserPushTags());
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        if (entity.getCreatedTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getCreatedTime());
        }
      }
    };
    this.__insertAdapterOfUserPushTopics = new EntityInsertAdapter<UserPushTopics>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `UserPushTopics` (`phone`,`topic`,`topicType`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserPushTopics entity) {
        // Binds without null checks, one value per placeholder in column order.
        statement.bindText(1, entity.getPhone());
        statement.bindText(2, entity.getTopic());
        statement.bindLong(3, entity.getTopicType());
      }
    };
  }

  @Override
  public void insertUserTags(final UserPushTags userPushTab) {
    // false and true ask for a writable connection and a transaction, so the insert commits as one
    // unit.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUserPushTags.insert(_connection, userPushTab);
      return null;
    });
  }

  @Override
  public void insertUserTopic(final UserPushTopics topic) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfUserPushTopics.insert(_connection, topic);
      return null;
    });
  }

  @Override
  public void insertListOfTopics(final List<UserPushTopics> topics) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter inserts each topic of the list in turn within the one transaction opened here.
      __insertAdapterOfUserPushTopics.insert(_connection, topics);
      return null;
    });
  }

  @Override
  public UserPushTags getUserTags() {
    // Without ORDER BY, LIMIT 1 yields whichever row SQLite returns first; null comes back when
    // the table is empty.
    final String _sql = "SELECT * FROM UserPushTags LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are located by name, so the code does not depend on the table's column order; a
        // missing column throws.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfUserPushTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userTagsList");
        final int _columnIndexOfCreatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
        final UserPushTags _result;
        if (_stmt.step()) {
          final Integer _tmpUid;
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null;
          } else {
            // SQLite integers come back as long and are narrowed to int for the uid.
            _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          }
          final List<String> _tmpUserPushTags;
          if (_stmt.isNull(_columnIndexOfUserPushTags)) {
            _tmpUserPushTags = null;
          } else {
            // The converted list is copied into a new ArrayList so the entity gets that type.
            _tmpUserPushTags = new ArrayList<String>(__stringListConverter.fromString(_stmt.getText(_columnIndexOfUserPushTags)));
          }
          final Long _tmpCreatedTime;
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime);
          }
          _result = new UserPushTags(_tmpUid, _tmpUserPushTags, _tmpCreatedTime);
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
  public List<UserPushTopics> getUserTopics(final String phone) {
    return queryTopics("SELECT * FROM UserPushTopics WHERE phone =?", phone, 0);
  }

  @Override
  public List<UserPushTopics> getTopicsByType(final int type) {
    // Passing null as the text makes queryTopics bind type as the integer.
    return queryTopics("SELECT * FROM UserPushTopics WHERE topicType =?", null, type);
  }

  @Override
  public UserPushTopics getCurrentCityTopic(final int type) {
    final List<UserPushTopics> _result = queryTopics("SELECT * FROM UserPushTopics WHERE topicType =?", null, type);
    // Takes the first matching row SQLite returns, or null when no topic has that type.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Binds the text argument when given, else the integer one.
  private List<UserPushTopics> queryTopics(final String _sql, final String textArg,
      final int intArg) {
    // Returns an empty list, not null, when no row matches.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (textArg != null) {
          _stmt.bindText(1, textArg);
        } else {
          _stmt.bindLong(1, intArg);
        }
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topic");
        final int _columnIndexOfTopicType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "topicType");
        final List<UserPushTopics> _result = new ArrayList<UserPushTopics>();
        // Each step() moves to the next row and returns false after the last, ending the loop.
        while (_stmt.step()) {
          _result.add(new UserPushTopics(_stmt.getText(_columnIndexOfPhone),
              _stmt.getText(_columnIndexOfTopic), (int) (_stmt.getLong(_columnIndexOfTopicType))));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void removeTopic(final String topic) {
    execute("DELETE FROM UserPushTopics WHERE topic =?", topic);
  }

  @Override
  public void removeTopicByType(final int type) {
    execute("DELETE FROM UserPushTopics WHERE topicType =?", type);
  }

  @Override
  public void clearUserTopicTable() {
    // With a null argument execute binds nothing, which fits this statement since it has no
    // placeholder, so every topic row is deleted.
    execute("DELETE FROM UserPushTopics", null);
  }

  @Override
  public void updateTopic(final String phone, final String newTopic, final int topicType) {
    // SQLite matches table names without regard to case, so userpushtopics names the
    // UserPushTopics table. Every row with this phone gets the new topic and type; nothing changes
    // when no row has it.
    final String _sql = "UPDATE userpushtopics SET topic =? , topicType =? WHERE phone =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, newTopic);
        _stmt.bindLong(2, topicType);
        _stmt.bindText(3, phone);
        // One step() runs the UPDATE; it yields no rows.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs a write statement with its one argument (text or integer), or none when arg is null.
  private void execute(final String _sql, final Object arg) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A boxed int, as removeTopicByType passes, binds as a long; for example type 2 deletes
        // the rows whose topicType is 2.
        if (arg instanceof String) {
          _stmt.bindText(1, (String) arg);
        } else if (arg instanceof Integer) {
          _stmt.bindLong(1, (Integer) arg);
        }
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
