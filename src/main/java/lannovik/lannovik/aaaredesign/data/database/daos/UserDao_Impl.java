/*
 * Stores and reads a user's account record, passenger profiles, invoice companies,
 * unread-notification counts and Take-and-Drive stops in a SQLite database managed by Room. Writes
 * of whole entities go through five insert adapters that the constructor builds once; each adapter
 * pairs an INSERT OR REPLACE statement with a binder that copies entity getters into numbered
 * placeholders. Reads and targeted updates prepare their own SQL, bind arguments, step the
 * statement and close it in a finally block. Methods taking a Continuation run through
 * DBUtil.performSuspending, the others block the caller through DBUtil.performBlocking, and one
 * method returns a Flow that re-runs its query when its table changes. Booleans are written as 1
 * or 0 and read back as nonzero-is-true, and nullable columns are tested with isNull first so that
 * SQL NULL becomes Java null.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.UnreadNotificationsEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles;
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity;

/**
 * Implements UserDao; the only state is the database handle and the five adapters, all final and
 * set once in the constructor, so one instance can serve any number of calls.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class UserDao_Impl implements UserDao {
  // Database every operation runs against; DBUtil and FlowUtil take a connection from it for each
  // call, so no connection or statement is kept between calls.
  private final RoomDatabase __db;

  // Writes UserDataEntity rows; shared by insertUserData. Calling insert(connection, entity)
  // prepares the query from createQuery, runs bind and executes the statement.
  private final EntityInsertAdapter<UserDataEntity> __insertAdapterOfUserDataEntity;

  // Writes UserProfileEntity rows; shared by insertAllUserProfiles and updatePassengerProfile, so
  // both the bulk path and the single-profile path replace whole rows.
  private final EntityInsertAdapter<UserProfileEntity> __insertAdapterOfUserProfileEntity;

  // Writes InvoiceCompanyEntity rows; shared by insertAllUserInvoiceCompanies and
  // updateInvoiceCompanyData.
  private final EntityInsertAdapter<InvoiceCompanyEntity> __insertAdapterOfInvoiceCompanyEntity;

  // Writes UnreadNotificationsEntity rows; used only by updateUserUnreadNotificationCount.
  private final EntityInsertAdapter<UnreadNotificationsEntity> __insertAdapterOfUnreadNotificationsEntity;

  // Writes rows of the TakeAndDriveStops table; used only by insertTakeAndDriveData.
  private final EntityInsertAdapter<TakeAndDriveStopEntity> __insertAdapterOfTakeAndDriveStopEntity;

  // Builds every adapter up front so that no write method creates adapter objects; each adapter's
  // placeholder numbers must follow the column order in its own createQuery string.
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Adapter for the seven-column UserDataEntity row; the id comes first and six boolean flags
    // follow.
    this.__insertAdapterOfUserDataEntity = new EntityInsertAdapter<UserDataEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserDataEntity entity) {
        // The id is a primitive and is always bound. All seven values are integers, so if two bind
        // positions were swapped SQLite would accept the statement and store each value in the
        // wrong column without any error.
        statement.bindLong(1, entity.getId());
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers below
        // turn any nonzero value back into true.
        final int _tmp = entity.isPushReceivingAccepted() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isEmailTicketExpirationReceivingAccepted() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isPushTicketExpirationReceivingAccepted() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isNewUser() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.isWroclawUrbanCardAvailable() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        // hasLinkedProfiles goes into the seventh placeholder, the last column in the query below;
        // updateUserLinkedAccountsStatus later changes only this column.
        final int _tmp_5 = entity.getHasLinkedProfiles() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that a row clashing with an existing row on a key or unique constraint
        // replaces that row instead of failing. A second call for the same user therefore
        // overwrites all seven columns.
        return "INSERT OR REPLACE INTO `UserDataEntity` (`id`,`isPushReceivingAccepted`,`isEmailTicketExpirationReceivingAccepted`,`isPushTicketExpirationReceivingAccepted`,`isNewUser`,`isWroclawUrbanCardAvailable`,`hasLinkedProfiles`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Adapter for the fifteen-column UserProfileEntity row. Most text fields may be null, and they
    // are bound as SQL NULL rather than as empty text.
    this.__insertAdapterOfUserProfileEntity = new EntityInsertAdapter<UserProfileEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UserProfileEntity entity) {
        // id and userId are primitives, so every stored profile has both. userId is the column
        // that fetchRelationshipUserProfileEntity groups profiles by.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // Each nullable String follows the same pattern: null goes to bindNull and anything else
        // to bindText, so a missing first name reads back as null and not as an empty string.
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLastName());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEmail());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getPhoneNumber());
        }
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getZipCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getZipCode());
        }
        if (entity.getStreetName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getStreetName());
        }
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getDocumentNumber());
        }
        // documentType is a boxed Integer. A non-null value is unboxed and widened to long, while
        // null stays NULL so that an absent type can be told apart from 0.
        if (entity.getDocumentType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getDocumentType());
        }
        // isMainProfile is a nullable Boolean with three states: null is stored as NULL, TRUE as 1
        // and FALSE as 0. The Integer is staged first so that null does not collapse into 0.
        final Integer _tmp;
        if (entity.isMainProfile() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isMainProfile() ? 1 : 0;
        }
        // Only this check decides between NULL and a number for column 12. getMainUserProfile
        // filters on isMainProfile = 1, so rows stored with NULL here never match it.
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDateOfBirth());
        }
        // isLinkedProfile is a primitive boolean and is always 0 or 1, which lets
        // getMainUserProfile test isLinkedProfile = 0 without handling NULL.
        final int _tmp_1 = entity.isLinkedProfile() ? 1 : 0;
        statement.bindLong(14, _tmp_1);
        // linkedProfileId is optional; null is stored as NULL, and a non-null value is unboxed and
        // bound as a long.
        if (entity.getLinkedProfileId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getLinkedProfileId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Fifteen placeholders, one for each bind index from 1 to 15; adding a column means adding
        // it here, in bind and in every reader that builds a UserProfileEntity.
        return "INSERT OR REPLACE INTO `UserProfileEntity` (`id`,`userId`,`firstName`,`lastName`,`email`,`phoneNumber`,`city`,`zipCode`,`streetName`,`documentNumber`,`documentType`,`isMainProfile`,`dateOfBirth`,`isLinkedProfile`,`linkedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Adapter for the nine-column InvoiceCompanyEntity row; only id and userId are primitives.
    this.__insertAdapterOfInvoiceCompanyEntity = new EntityInsertAdapter<InvoiceCompanyEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final InvoiceCompanyEntity entity) {
        // id and userId are always bound; getCompanyDataDetailsById and deleteInvoiceCompany both
        // match on this pair.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        // The seven company text fields each go to bindNull when null and to bindText otherwise,
        // so every one of them may be absent in storage.
        if (entity.getCompanyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCompanyName());
        }
        if (entity.getCompanyNip() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCompanyNip());
        }
        if (entity.getCompanyPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCompanyPhoneNumber());
        }
        if (entity.getCompanyEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCompanyEmail());
        }
        if (entity.getCompanyCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCompanyCity());
        }
        if (entity.getCompanyZipCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCompanyZipCode());
        }
        if (entity.getCompanyStreetName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCompanyStreetName());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders in the same order as bind indices 1 to 9.
        return "INSERT OR REPLACE INTO `InvoiceCompanyEntity` (`id`,`userId`,`companyName`,`companyNip`,`companyPhoneNumber`,`companyEmail`,`companyCity`,`companyZipCode`,`companyStreetName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    // Adapter for a two-column row that holds an unread count for a phone number.
    this.__insertAdapterOfUnreadNotificationsEntity = new EntityInsertAdapter<UnreadNotificationsEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UnreadNotificationsEntity entity) {
        // userPhone may be null and is then stored as NULL. getUserUnreadNotificationCount looks
        // rows up with userPhone =?, and that comparison is never true for NULL, so a row stored
        // this way cannot be found by that method.
        if (entity.getUserPhone() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUserPhone());
        }
        // unreadCount is a primitive and is always bound as a number.
        statement.bindLong(2, entity.getUnreadCount());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, writing a count for a phone that clashes with an existing row on a key
        // or unique constraint replaces the old count instead of adding a second row.
        return "INSERT OR REPLACE INTO `UnreadNotificationsEntity` (`userPhone`,`unreadCount`) VALUES (?,?)";
      }
    };
    // Adapter for one Take-and-Drive stop: text ids and name, a city id, favourite and recent
    // flags, a selection counter and coordinates.
    this.__insertAdapterOfTakeAndDriveStopEntity = new EntityInsertAdapter<TakeAndDriveStopEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TakeAndDriveStopEntity entity) {
        // tadId may be null; updateFavouriteState and getTakeAndDriveDataById match on this column
        // with =?, which never matches a NULL.
        if (entity.getTadId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTadId());
        }
        // The stop name is nullable too; getTakeAndDriveDataByName and increaseSelectCount match
        // on it.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // lannovikCityId, isFavourite, latitude and longitude are primitives, so they are always
        // bound and never NULL.
        statement.bindLong(3, entity.getLannovikCityId());
        // isFavourite is written as 1 or 0; updateFavouriteState rewrites it in place later.
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // stationTAndDCityId is nullable text and is stored as NULL when absent.
        if (entity.getStationTAndDCityId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getStationTAndDCityId());
        }
        // selectedCount is a boxed Integer. Storing NULL here matters later, because
        // increaseSelectCount adds 1 in SQL and NULL + 1 is still NULL.
        if (entity.getSelectedCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSelectedCount());
        }
        // isOnlyRecent has three states, like isMainProfile: null is stored as NULL, TRUE as 1 and
        // FALSE as 0.
        final Integer _tmp_1;
        if (entity.isOnlyRecent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isOnlyRecent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Latitude and longitude go in with bindDouble, so the full double value is stored and
        // read back with getDouble.
        statement.bindDouble(8, entity.getLatitude());
        statement.bindDouble(9, entity.getLongitude());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The table here is TakeAndDriveStops, not the entity class name; every query and the Flow
        // below use this table name.
        return "INSERT OR REPLACE INTO `TakeAndDriveStops` (`tadId`,`name`,`lannovikCityId`,`isFavourite`,`stationTAndDCityId`,`selectedCount`,`isOnlyRecent`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  // Suspending single-row write of the account record through the UserDataEntity adapter.
  @Override
  public Object insertUserData(final UserDataEntity user, final Continuation<? super Unit> $completion) {
    // A null argument fails at once, before any database work is scheduled.
    if (user == null) throw new NullPointerException();
    // The false and true arguments ask for a writable connection and a transaction, so the insert
    // either commits as a whole or leaves no change.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserDataEntity.insert(_connection, user);
      // Unit.INSTANCE is the value the suspending block must return for a Kotlin function that
      // returns Unit.
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes a whole list of profiles in one transaction. If one row fails, the exception ends the
  // block and none of the list's rows stay written; an empty list writes nothing.
  @Override
  public Object insertAllUserProfiles(final List<UserProfileEntity> profileList,
      final Continuation<? super Unit> $completion) {
    if (profileList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The list overload of insert binds and executes the statement once for each element, in
      // list order. When two elements clash on a key, the later one replaces the earlier.
      __insertAdapterOfUserProfileEntity.insert(_connection, profileList);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Works as an upsert, not a plain UPDATE. Every column is taken from the passed entity, so null
  // fields overwrite stored values with NULL, and a profile that was not stored yet is inserted.
  @Override
  public Object updatePassengerProfile(final UserProfileEntity passenger,
      final Continuation<? super Unit> $completion) {
    if (passenger == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserProfileEntity.insert(_connection, passenger);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Bulk write of invoice companies inside one transaction; it follows the same rules as
  // insertAllUserProfiles.
  @Override
  public Object insertAllUserInvoiceCompanies(final List<InvoiceCompanyEntity> companyList,
      final Continuation<? super Unit> $completion) {
    if (companyList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfInvoiceCompanyEntity.insert(_connection, companyList);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Replaces the whole company row from the given entity through INSERT OR REPLACE, so callers
  // must pass every field they want to keep, not only the changed ones.
  @Override
  public Object updateInvoiceCompanyData(final InvoiceCompanyEntity company,
      final Continuation<? super Unit> $completion) {
    if (company == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfInvoiceCompanyEntity.insert(_connection, company);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores the count for one phone by replacing the row, so the stored value becomes exactly
  // model's unreadCount rather than being incremented.
  @Override
  public Object updateUserUnreadNotificationCount(final UnreadNotificationsEntity model,
      final Continuation<? super Unit> $completion) {
    if (model == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUnreadNotificationsEntity.insert(_connection, model);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Blocking write on the calling thread; unlike the methods above, it takes no Continuation.
  @Override
  public void insertTakeAndDriveData(final TakeAndDriveStopEntity entity) {
    if (entity == null) throw new NullPointerException();
    // The block has to return a value, so null stands for the lack of a result; the write still
    // runs in a transaction on a writable connection.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTakeAndDriveStopEntity.insert(_connection, entity);
      return null;
    });
  }

  // Runs the interface's default saveAllUserData body inside a single transaction, handing it this
  // instance and the suspend continuation. Any DAO calls that body makes on this instance
  // therefore share the outer transaction and commit or roll back together.
  @Override
  public Object saveAllUserData(final UserDataEntity user,
      final List<UserProfileEntity> profileList, final List<InvoiceCompanyEntity> companyList,
      final Continuation<? super Unit> $completion) {
    // UserDao_Impl.this gives the default implementation the real DAO, so its calls come back into
    // the methods of this class.
    return DBUtil.performInTransactionSuspending(__db, (_cont) -> UserDao.DefaultImpls.saveAllUserData(UserDao_Impl.this, user, profileList, companyList, _cont), $completion);
  }

  // Returns the account row with the given id, or null when there is none.
  @Override
  public Object getUserData(final int userId, final Continuation<? super UserDataEntity> $completion) {
    // SELECT * lets the column positions below be found by name, so they do not depend on the
    // order of columns in the table.
    final String _sql = "SELECT * FROM UserDataEntity WHERE id = ?";
    // true and false here mean a read-only connection and no explicit transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // getColumnIndexOrThrow throws instead of returning -1, so a renamed or dropped column
        // fails at this point instead of producing a wrong entity.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsPushReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPushReceivingAccepted");
        final int _columnIndexOfIsEmailTicketExpirationReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEmailTicketExpirationReceivingAccepted");
        final int _columnIndexOfIsPushTicketExpirationReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPushTicketExpirationReceivingAccepted");
        final int _columnIndexOfIsNewUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNewUser");
        final int _columnIndexOfIsWroclawUrbanCardAvailable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWroclawUrbanCardAvailable");
        final int _columnIndexOfHasLinkedProfiles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasLinkedProfiles");
        final UserDataEntity _result;
        // Only the first row is read; when no row matches, step returns false and the method
        // returns null.
        if (_stmt.step()) {
          final int _tmpId;
          // The stored long is cast to int, keeping its low 32 bits; for example, 4294967297 would
          // become 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpIsPushReceivingAccepted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPushReceivingAccepted));
          // Any nonzero value counts as true, so 2 reads back as true, while 0 and a NULL read
          // through getLong give false.
          _tmpIsPushReceivingAccepted = _tmp != 0;
          final boolean _tmpIsEmailTicketExpirationReceivingAccepted;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsEmailTicketExpirationReceivingAccepted));
          _tmpIsEmailTicketExpirationReceivingAccepted = _tmp_1 != 0;
          final boolean _tmpIsPushTicketExpirationReceivingAccepted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsPushTicketExpirationReceivingAccepted));
          _tmpIsPushTicketExpirationReceivingAccepted = _tmp_2 != 0;
          final boolean _tmpIsNewUser;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsNewUser));
          _tmpIsNewUser = _tmp_3 != 0;
          final boolean _tmpIsWroclawUrbanCardAvailable;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsWroclawUrbanCardAvailable));
          _tmpIsWroclawUrbanCardAvailable = _tmp_4 != 0;
          final boolean _tmpHasLinkedProfiles;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfHasLinkedProfiles));
          _tmpHasLinkedProfiles = _tmp_5 != 0;
          _result = new UserDataEntity(_tmpId,_tmpIsPushReceivingAccepted,_tmpIsEmailTicketExpirationReceivingAccepted,_tmpIsPushTicketExpirationReceivingAccepted,_tmpIsNewUser,_tmpIsWroclawUrbanCardAvailable,_tmpHasLinkedProfiles);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the account row together with all profiles whose userId equals that row's id, or null
  // when the account is missing.
  @Override
  public Object getUserDataWithProfiles(final int userId,
      final Continuation<? super UserDataWithProfiles> $completion) {
    final String _sql = "SELECT * FROM UserDataEntity WHERE id = ?";
    // Read-only but run in a transaction, so the user row and the profile query that follows see
    // the same database state.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIsPushReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPushReceivingAccepted");
        final int _columnIndexOfIsEmailTicketExpirationReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEmailTicketExpirationReceivingAccepted");
        final int _columnIndexOfIsPushTicketExpirationReceivingAccepted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPushTicketExpirationReceivingAccepted");
        final int _columnIndexOfIsNewUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNewUser");
        final int _columnIndexOfIsWroclawUrbanCardAvailable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWroclawUrbanCardAvailable");
        final int _columnIndexOfHasLinkedProfiles = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasLinkedProfiles");
        // First pass collects the user ids whose profiles must be loaded
        final LongSparseArray<ArrayList<UserProfileEntity>> _collectionPassengerProfiles = new LongSparseArray<ArrayList<UserProfileEntity>>();
        // First pass over the result, collecting each distinct id once as a key mapped to an empty
        // list.
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfId);
          // containsKey skips repeated ids so that an existing list is never replaced; a single
          // call to fetchRelationshipUserProfileEntity then serves every row.
          if (!_collectionPassengerProfiles.containsKey(_tmpKey)) {
            _collectionPassengerProfiles.put(_tmpKey, new ArrayList<UserProfileEntity>());
          }
        }
        // reset moves the statement back to before its first row. In SQLite, reset keeps the bound
        // userId, so the second pass repeats the same query.
        _stmt.reset();
        // Fills the lists in the map in place, using one IN query over all keys collected above.
        fetchRelationshipUserProfileEntity(_connection, _collectionPassengerProfiles);
        final UserDataWithProfiles _result;
        // Second pass, which builds the result from the first row only.
        if (_stmt.step()) {
          final UserDataEntity _tmpUser;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final boolean _tmpIsPushReceivingAccepted;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsPushReceivingAccepted));
          _tmpIsPushReceivingAccepted = _tmp != 0;
          final boolean _tmpIsEmailTicketExpirationReceivingAccepted;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsEmailTicketExpirationReceivingAccepted));
          _tmpIsEmailTicketExpirationReceivingAccepted = _tmp_1 != 0;
          final boolean _tmpIsPushTicketExpirationReceivingAccepted;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsPushTicketExpirationReceivingAccepted));
          _tmpIsPushTicketExpirationReceivingAccepted = _tmp_2 != 0;
          final boolean _tmpIsNewUser;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsNewUser));
          _tmpIsNewUser = _tmp_3 != 0;
          final boolean _tmpIsWroclawUrbanCardAvailable;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsWroclawUrbanCardAvailable));
          _tmpIsWroclawUrbanCardAvailable = _tmp_4 != 0;
          final boolean _tmpHasLinkedProfiles;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfHasLinkedProfiles));
          _tmpHasLinkedProfiles = _tmp_5 != 0;
          _tmpUser = new UserDataEntity(_tmpId,_tmpIsPushReceivingAccepted,_tmpIsEmailTicketExpirationReceivingAccepted,_tmpIsPushTicketExpirationReceivingAccepted,_tmpIsNewUser,_tmpIsWroclawUrbanCardAvailable,_tmpHasLinkedProfiles);
          final ArrayList<UserProfileEntity> _tmpPassengerProfilesCollection;
          final long _tmpKey_1;
          // The id is read again as a long so that it matches the map key type exactly, without
          // the int cast used for the entity.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId);
          // The first pass put every id into the map, so this lookup finds a list; a user with no
          // profiles gets an empty list rather than null.
          _tmpPassengerProfilesCollection = _collectionPassengerProfiles.get(_tmpKey_1);
          _result = new UserDataWithProfiles(_tmpUser,_tmpPassengerProfilesCollection);
        } else {
          // With no matching row the map stayed empty, the fetch returned at once, and the method
          // returns null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up a single profile by its own id, whatever its userId is; returns null when none
  // matches.
  @Override
  public Object getProfileDataDetailsById(final int id,
      final Continuation<? super UserProfileEntity> $completion) {
    final String _sql = "SELECT * FROM UserProfileEntity WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phoneNumber");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfZipCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipCode");
        final int _columnIndexOfStreetName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streetName");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentNumber");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfIsMainProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMainProfile");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        // isLinkedProfile is read with getLong and without an isNull check, so a NULL stored there
        // would read as 0, meaning false.
        final int _columnIndexOfIsLinkedProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLinkedProfile");
        final int _columnIndexOfLinkedProfileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "linkedProfileId");
        final UserProfileEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpFirstName;
          // Each nullable text column is tested with isNull before getText so that NULL becomes
          // Java null and not an empty string.
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final String _tmpZipCode;
          if (_stmt.isNull(_columnIndexOfZipCode)) {
            _tmpZipCode = null;
          } else {
            _tmpZipCode = _stmt.getText(_columnIndexOfZipCode);
          }
          final String _tmpStreetName;
          if (_stmt.isNull(_columnIndexOfStreetName)) {
            _tmpStreetName = null;
          } else {
            _tmpStreetName = _stmt.getText(_columnIndexOfStreetName);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          // documentType returns to a boxed Integer, keeping NULL apart from 0.
          final Integer _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = (int) (_stmt.getLong(_columnIndexOfDocumentType));
          }
          final Boolean _tmpIsMainProfile;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfIsMainProfile)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsMainProfile));
          }
          // Restores the three-state Boolean: NULL gives null, 0 gives FALSE, and any other number
          // gives TRUE.
          _tmpIsMainProfile = _tmp == null ? null : _tmp != 0;
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final boolean _tmpIsLinkedProfile;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLinkedProfile));
          _tmpIsLinkedProfile = _tmp_1 != 0;
          final Integer _tmpLinkedProfileId;
          if (_stmt.isNull(_columnIndexOfLinkedProfileId)) {
            _tmpLinkedProfileId = null;
          } else {
            _tmpLinkedProfileId = (int) (_stmt.getLong(_columnIndexOfLinkedProfileId));
          }
          // The constructor arguments follow the same fifteen-field order as the insert adapter's
          // bind indices.
          _result = new UserProfileEntity(_tmpId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpCity,_tmpZipCode,_tmpStreetName,_tmpDocumentNumber,_tmpDocumentType,_tmpIsMainProfile,_tmpDateOfBirth,_tmpIsLinkedProfile,_tmpLinkedProfileId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the one profile of a user flagged as main and not linked, or null.
  @Override
  public Object getMainUserProfile(final int userId,
      final Continuation<? super UserProfileEntity> $completion) {
    // A row whose isMainProfile is NULL fails isMainProfile = 1, because comparisons with NULL are
    // not true in SQL, so profiles stored with an unset flag are never returned here.
    final String _sql = "SELECT * FROM UserProfileEntity WHERE userId = ? AND isMainProfile = 1 AND isLinkedProfile = 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phoneNumber");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfZipCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zipCode");
        final int _columnIndexOfStreetName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streetName");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentNumber");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfIsMainProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isMainProfile");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateOfBirth");
        final int _columnIndexOfIsLinkedProfile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLinkedProfile");
        final int _columnIndexOfLinkedProfileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "linkedProfileId");
        final UserProfileEntity _result;
        // If several rows match, only the first stepped row is returned; without ORDER BY, SQLite
        // does not define which one that is.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpFirstName;
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final String _tmpZipCode;
          if (_stmt.isNull(_columnIndexOfZipCode)) {
            _tmpZipCode = null;
          } else {
            _tmpZipCode = _stmt.getText(_columnIndexOfZipCode);
          }
          final String _tmpStreetName;
          if (_stmt.isNull(_columnIndexOfStreetName)) {
            _tmpStreetName = null;
          } else {
            _tmpStreetName = _stmt.getText(_columnIndexOfStreetName);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final Integer _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = (int) (_stmt.getLong(_columnIndexOfDocumentType));
          }
          final Boolean _tmpIsMainProfile;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfIsMainProfile)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsMainProfile));
          }
          _tmpIsMainProfile = _tmp == null ? null : _tmp != 0;
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final boolean _tmpIsLinkedProfile;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLinkedProfile));
          _tmpIsLinkedProfile = _tmp_1 != 0;
          final Integer _tmpLinkedProfileId;
          if (_stmt.isNull(_columnIndexOfLinkedProfileId)) {
            _tmpLinkedProfileId = null;
          } else {
            _tmpLinkedProfileId = (int) (_stmt.getLong(_columnIndexOfLinkedProfileId));
          }
          _result = new UserProfileEntity(_tmpId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpCity,_tmpZipCode,_tmpStreetName,_tmpDocumentNumber,_tmpDocumentType,_tmpIsMainProfile,_tmpDateOfBirth,_tmpIsLinkedProfile,_tmpLinkedProfileId);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every invoice company with the given userId.
  @Override
  public Object getInvoiceCompanies(final int userId,
      final Continuation<? super List<InvoiceCompanyEntity>> $completion) {
    final String _sql = "SELECT * FROM InvoiceCompanyEntity WHERE userId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfCompanyNip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyNip");
        final int _columnIndexOfCompanyPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyPhoneNumber");
        final int _columnIndexOfCompanyEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyEmail");
        final int _columnIndexOfCompanyCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyCity");
        final int _columnIndexOfCompanyZipCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyZipCode");
        final int _columnIndexOfCompanyStreetName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyStreetName");
        // The list is created before stepping, so a user with no companies gets an empty list,
        // never null.
        final List<InvoiceCompanyEntity> _result = new ArrayList<InvoiceCompanyEntity>();
        // Rows are added in the order SQLite returns them; the query has no ORDER BY.
        while (_stmt.step()) {
          final InvoiceCompanyEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpCompanyNip;
          if (_stmt.isNull(_columnIndexOfCompanyNip)) {
            _tmpCompanyNip = null;
          } else {
            _tmpCompanyNip = _stmt.getText(_columnIndexOfCompanyNip);
          }
          final String _tmpCompanyPhoneNumber;
          if (_stmt.isNull(_columnIndexOfCompanyPhoneNumber)) {
            _tmpCompanyPhoneNumber = null;
          } else {
            _tmpCompanyPhoneNumber = _stmt.getText(_columnIndexOfCompanyPhoneNumber);
          }
          final String _tmpCompanyEmail;
          if (_stmt.isNull(_columnIndexOfCompanyEmail)) {
            _tmpCompanyEmail = null;
          } else {
            _tmpCompanyEmail = _stmt.getText(_columnIndexOfCompanyEmail);
          }
          final String _tmpCompanyCity;
          if (_stmt.isNull(_columnIndexOfCompanyCity)) {
            _tmpCompanyCity = null;
          } else {
            _tmpCompanyCity = _stmt.getText(_columnIndexOfCompanyCity);
          }
          final String _tmpCompanyZipCode;
          if (_stmt.isNull(_columnIndexOfCompanyZipCode)) {
            _tmpCompanyZipCode = null;
          } else {
            _tmpCompanyZipCode = _stmt.getText(_columnIndexOfCompanyZipCode);
          }
          final String _tmpCompanyStreetName;
          if (_stmt.isNull(_columnIndexOfCompanyStreetName)) {
            _tmpCompanyStreetName = null;
          } else {
            _tmpCompanyStreetName = _stmt.getText(_columnIndexOfCompanyStreetName);
          }
          _item = new InvoiceCompanyEntity(_tmpId,_tmpUserId,_tmpCompanyName,_tmpCompanyNip,_tmpCompanyPhoneNumber,_tmpCompanyEmail,_tmpCompanyCity,_tmpCompanyZipCode,_tmpCompanyStreetName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns a company only when both its id and its owner match, so asking with another user's id
  // yields null even when the company id exists.
  @Override
  public Object getCompanyDataDetailsById(final int id, final int userID,
      final Continuation<? super InvoiceCompanyEntity> $completion) {
    final String _sql = "SELECT * FROM InvoiceCompanyEntity WHERE id = ? AND userId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Arguments are bound in the order of the placeholders: the company id at 1, then the user
        // id at 2.
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userID);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfCompanyNip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyNip");
        final int _columnIndexOfCompanyPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyPhoneNumber");
        final int _columnIndexOfCompanyEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyEmail");
        final int _columnIndexOfCompanyCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyCity");
        final int _columnIndexOfCompanyZipCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyZipCode");
        final int _columnIndexOfCompanyStreetName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyStreetName");
        final InvoiceCompanyEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpCompanyNip;
          if (_stmt.isNull(_columnIndexOfCompanyNip)) {
            _tmpCompanyNip = null;
          } else {
            _tmpCompanyNip = _stmt.getText(_columnIndexOfCompanyNip);
          }
          final String _tmpCompanyPhoneNumber;
          if (_stmt.isNull(_columnIndexOfCompanyPhoneNumber)) {
            _tmpCompanyPhoneNumber = null;
          } else {
            _tmpCompanyPhoneNumber = _stmt.getText(_columnIndexOfCompanyPhoneNumber);
          }
          final String _tmpCompanyEmail;
          if (_stmt.isNull(_columnIndexOfCompanyEmail)) {
            _tmpCompanyEmail = null;
          } else {
            _tmpCompanyEmail = _stmt.getText(_columnIndexOfCompanyEmail);
          }
          final String _tmpCompanyCity;
          if (_stmt.isNull(_columnIndexOfCompanyCity)) {
            _tmpCompanyCity = null;
          } else {
            _tmpCompanyCity = _stmt.getText(_columnIndexOfCompanyCity);
          }
          final String _tmpCompanyZipCode;
          if (_stmt.isNull(_columnIndexOfCompanyZipCode)) {
            _tmpCompanyZipCode = null;
          } else {
            _tmpCompanyZipCode = _stmt.getText(_columnIndexOfCompanyZipCode);
          }
          final String _tmpCompanyStreetName;
          if (_stmt.isNull(_columnIndexOfCompanyStreetName)) {
            _tmpCompanyStreetName = null;
          } else {
            _tmpCompanyStreetName = _stmt.getText(_columnIndexOfCompanyStreetName);
          }
          _result = new InvoiceCompanyEntity(_tmpId,_tmpUserId,_tmpCompanyName,_tmpCompanyNip,_tmpCompanyPhoneNumber,_tmpCompanyEmail,_tmpCompanyCity,_tmpCompanyZipCode,_tmpCompanyStreetName);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking read of the stored unread count for one phone number.
  @Override
  public Integer getUserUnreadNotificationCount(final String userPhone) {
    // Only one column is selected, so the reads below use index 0 instead of looking the column up
    // by name.
    final String _sql = "SELECT unreadCount FROM UnreadNotificationsEntity WHERE userPhone =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null phone is bound as NULL, and userPhone = NULL is never true, so the query returns
        // no row and the result is null.
        if (userPhone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, userPhone);
        }
        final Integer _result;
        // Returns null both when no row exists and when the count column is NULL; a stored zero
        // comes back as 0.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking check of a single flag on the account row.
  @Override
  public boolean isWroclawUrbanCardAvailableForCurrentUser(final int userId) {
    final String _sql = "SELECt isWroclawUrbanCardAvailable FROM UserDataEntity WHERE id =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is bound at 1; there is only one placeholder.
        _stmt.bindLong(_argIndex, userId);
        final boolean _result;
        // With no account row the answer is false, the same as a stored 0.
        if (_stmt.step()) {
          final int _tmp;
          // Column 0 is the only selected column; getLong reads a NULL as 0, which also gives
          // false.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup of one stop by tadId; returns null when none matches or when tadId is null.
  @Override
  public TakeAndDriveStopEntity getTakeAndDriveDataById(final String tadId) {
    final String _sql = "SELECT * FROM TakeAndDriveStops WHERE tadId =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null tadId is bound as NULL, which never matches in =?, so the method returns null.
        if (tadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tadId);
        }
        final int _columnIndexOfTadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tadId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLannovikCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lannovikCityId");
        final int _columnIndexOfIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavourite");
        final int _columnIndexOfStationTAndDCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stationTAndDCityId");
        final int _columnIndexOfSelectedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedCount");
        final int _columnIndexOfIsOnlyRecent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOnlyRecent");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final TakeAndDriveStopEntity _result;
        // Only the first matching row is turned into an entity.
        if (_stmt.step()) {
          final String _tmpTadId;
          if (_stmt.isNull(_columnIndexOfTadId)) {
            _tmpTadId = null;
          } else {
            _tmpTadId = _stmt.getText(_columnIndexOfTadId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpLannovikCityId;
          // lannovikCityId is read as a primitive int, so a NULL there would come back as 0.
          _tmpLannovikCityId = (int) (_stmt.getLong(_columnIndexOfLannovikCityId));
          final boolean _tmpIsFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavourite));
          _tmpIsFavourite = _tmp != 0;
          final String _tmpStationTAndDCityId;
          if (_stmt.isNull(_columnIndexOfStationTAndDCityId)) {
            _tmpStationTAndDCityId = null;
          } else {
            _tmpStationTAndDCityId = _stmt.getText(_columnIndexOfStationTAndDCityId);
          }
          final Integer _tmpSelectedCount;
          if (_stmt.isNull(_columnIndexOfSelectedCount)) {
            _tmpSelectedCount = null;
          } else {
            _tmpSelectedCount = (int) (_stmt.getLong(_columnIndexOfSelectedCount));
          }
          final Boolean _tmpIsOnlyRecent;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIsOnlyRecent)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOnlyRecent));
          }
          // isOnlyRecent keeps its three states: NULL gives null, 0 gives FALSE, and any other
          // number gives TRUE.
          _tmpIsOnlyRecent = _tmp_1 == null ? null : _tmp_1 != 0;
          final double _tmpLatitude;
          // Coordinates come back as doubles with getDouble, matching the bindDouble calls in the
          // adapter.
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          // Argument order matches the nine columns of the insert adapter.
          _result = new TakeAndDriveStopEntity(_tmpTadId,_tmpName,_tmpLannovikCityId,_tmpIsFavourite,_tmpStationTAndDCityId,_tmpSelectedCount,_tmpIsOnlyRecent,_tmpLatitude,_tmpLongitude);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking lookup by stop name. Several stops may share a name, in which case only the first
  // stepped row is returned and its choice is not defined by the query.
  @Override
  public TakeAndDriveStopEntity getTakeAndDriveDataByName(final String name) {
    final String _sql = "SELECT * FROM TakeAndDriveStops WHERE name =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as NULL and finds nothing.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfTadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tadId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLannovikCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lannovikCityId");
        final int _columnIndexOfIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavourite");
        final int _columnIndexOfStationTAndDCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stationTAndDCityId");
        final int _columnIndexOfSelectedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedCount");
        final int _columnIndexOfIsOnlyRecent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOnlyRecent");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final TakeAndDriveStopEntity _result;
        // Builds the entity the same way as getTakeAndDriveDataById, with the same NULL handling
        // for each column.
        if (_stmt.step()) {
          final String _tmpTadId;
          if (_stmt.isNull(_columnIndexOfTadId)) {
            _tmpTadId = null;
          } else {
            _tmpTadId = _stmt.getText(_columnIndexOfTadId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpLannovikCityId;
          _tmpLannovikCityId = (int) (_stmt.getLong(_columnIndexOfLannovikCityId));
          final boolean _tmpIsFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavourite));
          _tmpIsFavourite = _tmp != 0;
          final String _tmpStationTAndDCityId;
          if (_stmt.isNull(_columnIndexOfStationTAndDCityId)) {
            _tmpStationTAndDCityId = null;
          } else {
            _tmpStationTAndDCityId = _stmt.getText(_columnIndexOfStationTAndDCityId);
          }
          final Integer _tmpSelectedCount;
          if (_stmt.isNull(_columnIndexOfSelectedCount)) {
            _tmpSelectedCount = null;
          } else {
            _tmpSelectedCount = (int) (_stmt.getLong(_columnIndexOfSelectedCount));
          }
          final Boolean _tmpIsOnlyRecent;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIsOnlyRecent)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOnlyRecent));
          }
          _tmpIsOnlyRecent = _tmp_1 == null ? null : _tmp_1 != 0;
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _result = new TakeAndDriveStopEntity(_tmpTadId,_tmpName,_tmpLannovikCityId,_tmpIsFavourite,_tmpStationTAndDCityId,_tmpSelectedCount,_tmpIsOnlyRecent,_tmpLatitude,_tmpLongitude);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of every stop, with no filter and no ordering.
  @Override
  public List<TakeAndDriveStopEntity> getAllTakeAndDriveData() {
    final String _sql = "SELECT * FROM TakeAndDriveStops";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tadId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLannovikCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lannovikCityId");
        final int _columnIndexOfIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavourite");
        final int _columnIndexOfStationTAndDCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stationTAndDCityId");
        final int _columnIndexOfSelectedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedCount");
        final int _columnIndexOfIsOnlyRecent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOnlyRecent");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        // Starts as an empty list, so an empty table gives an empty list.
        final List<TakeAndDriveStopEntity> _result = new ArrayList<TakeAndDriveStopEntity>();
        // Each row becomes one entity, with the same conversions as in the single-stop lookups.
        while (_stmt.step()) {
          final TakeAndDriveStopEntity _item;
          final String _tmpTadId;
          if (_stmt.isNull(_columnIndexOfTadId)) {
            _tmpTadId = null;
          } else {
            _tmpTadId = _stmt.getText(_columnIndexOfTadId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpLannovikCityId;
          _tmpLannovikCityId = (int) (_stmt.getLong(_columnIndexOfLannovikCityId));
          final boolean _tmpIsFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavourite));
          _tmpIsFavourite = _tmp != 0;
          final String _tmpStationTAndDCityId;
          if (_stmt.isNull(_columnIndexOfStationTAndDCityId)) {
            _tmpStationTAndDCityId = null;
          } else {
            _tmpStationTAndDCityId = _stmt.getText(_columnIndexOfStationTAndDCityId);
          }
          final Integer _tmpSelectedCount;
          if (_stmt.isNull(_columnIndexOfSelectedCount)) {
            _tmpSelectedCount = null;
          } else {
            _tmpSelectedCount = (int) (_stmt.getLong(_columnIndexOfSelectedCount));
          }
          final Boolean _tmpIsOnlyRecent;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIsOnlyRecent)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOnlyRecent));
          }
          _tmpIsOnlyRecent = _tmp_1 == null ? null : _tmp_1 != 0;
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item = new TakeAndDriveStopEntity(_tmpTadId,_tmpName,_tmpLannovikCityId,_tmpIsFavourite,_tmpStationTAndDCityId,_tmpSelectedCount,_tmpIsOnlyRecent,_tmpLatitude,_tmpLongitude);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a Flow that emits the whole stop list and, through Room's table invalidation, emits a
  // fresh list after writes to TakeAndDriveStops, such as insertTakeAndDriveData,
  // updateFavouriteState and increaseSelectCount.
  @Override
  public Flow<List<TakeAndDriveStopEntity>> getAllTakeAndDriveDataFlow() {
    final String _sql = "SELECT * FROM TakeAndDriveStops";
    // false means the query does not run in a transaction, and the one-element table array names
    // the table whose changes trigger a new query.
    return FlowUtil.createFlow(__db, false, new String[] {
      "TakeAndDriveStops"
    }, (_connection) -> {
      // Each emission prepares a new statement and closes it in the finally block, so no statement
      // stays open between emissions.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tadId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLannovikCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lannovikCityId");
        final int _columnIndexOfIsFavourite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFavourite");
        final int _columnIndexOfStationTAndDCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stationTAndDCityId");
        final int _columnIndexOfSelectedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "selectedCount");
        final int _columnIndexOfIsOnlyRecent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOnlyRecent");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        // Every emission builds a new list; lists emitted earlier are not reused.
        final List<TakeAndDriveStopEntity> _result = new ArrayList<TakeAndDriveStopEntity>();
        while (_stmt.step()) {
          final TakeAndDriveStopEntity _item;
          final String _tmpTadId;
          if (_stmt.isNull(_columnIndexOfTadId)) {
            _tmpTadId = null;
          } else {
            _tmpTadId = _stmt.getText(_columnIndexOfTadId);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final int _tmpLannovikCityId;
          _tmpLannovikCityId = (int) (_stmt.getLong(_columnIndexOfLannovikCityId));
          final boolean _tmpIsFavourite;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsFavourite));
          _tmpIsFavourite = _tmp != 0;
          final String _tmpStationTAndDCityId;
          if (_stmt.isNull(_columnIndexOfStationTAndDCityId)) {
            _tmpStationTAndDCityId = null;
          } else {
            _tmpStationTAndDCityId = _stmt.getText(_columnIndexOfStationTAndDCityId);
          }
          final Integer _tmpSelectedCount;
          if (_stmt.isNull(_columnIndexOfSelectedCount)) {
            _tmpSelectedCount = null;
          } else {
            _tmpSelectedCount = (int) (_stmt.getLong(_columnIndexOfSelectedCount));
          }
          final Boolean _tmpIsOnlyRecent;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIsOnlyRecent)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsOnlyRecent));
          }
          _tmpIsOnlyRecent = _tmp_1 == null ? null : _tmp_1 != 0;
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item = new TakeAndDriveStopEntity(_tmpTadId,_tmpName,_tmpLannovikCityId,_tmpIsFavourite,_tmpStationTAndDCityId,_tmpSelectedCount,_tmpIsOnlyRecent,_tmpLatitude,_tmpLongitude);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Updates three consent flags on the account row in one statement, leaving the other columns
  // unchanged.
  @Override
  public Object updateUserDataConsents(final int userId, final boolean isPushAccepted,
      final boolean isEmailAccepted, final boolean isPushTicketAccepted,
      final Continuation<? super Unit> $completion) {
    // The line breaks and indentation inside the string are only whitespace in the SQL and do not
    // affect the statement.
    final String _sql = "\n"
            + "        UPDATE UserDataEntity \n"
            + "        SET isPushReceivingAccepted =?, \n"
            + "            isEmailTicketExpirationReceivingAccepted =?,\n"
            + "            isPushTicketExpirationReceivingAccepted =?\n"
            + "        WHERE id = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders 1 to 3 take the three flags as 1 or 0, and placeholder 4 takes the id;
        // changing the SET order in the SQL would require changing these indices as well.
        int _argIndex = 1;
        final int _tmp = isPushAccepted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = isEmailAccepted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        final int _tmp_2 = isPushTicketAccepted ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, userId);
        // step executes the UPDATE. No row count is read, so an id without a row changes nothing
        // and the call still returns normally.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes a profile only when both its owner and its id match; a mismatched pair deletes
  // nothing.
  @Override
  public Object deletePassengerProfile(final int userId, final int profileId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM UserProfileEntity WHERE userId = ? AND id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // userId is bound first and profileId second, matching the placeholder order in the WHERE
        // clause.
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, profileId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes one company; like deletePassengerProfile, it needs both the owner and the id to match.
  @Override
  public Object deleteInvoiceCompany(final int userId, final int companyId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM InvoiceCompanyEntity WHERE userId = ? AND id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, companyId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The flag comes first and the user id second in both the parameters and the placeholders; the
  // suspending write runs in a transaction.
  @Override
  public Object updateWroclawUrbanCarAvailability(final boolean isAvailable, final int userId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE UserDataEntity SET isWroclawUrbanCardAvailable =? WHERE id =?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true is stored as 1 and false as 0, which isWroclawUrbanCardAvailableForCurrentUser
        // reads back.
        final int _tmp = isAvailable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets the favourite flag and always sets isOnlyRecent to the opposite. For example, isFavourite
  // true stores isFavourite 1 and isOnlyRecent 0, while false stores 0 and 1.
  @Override
  public void updateFavouriteState(final String tadId, final boolean isFavourite) {
    // The CASE reads the same flag from the second placeholder, so a NULL stored in isOnlyRecent
    // is overwritten with 0 or 1 by this update.
    final String _sql = "UPDATE TakeAndDriveStops SET isFavourite =?, isOnlyRecent = CASE WHEN ? = 1 THEN 0 ELSE 1 END WHERE tadId =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isFavourite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The flag is bound twice because the SQL uses it at two placeholders; both must hold the
        // same value for the two columns to stay opposite.
        final int _tmp_1 = isFavourite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        // A null tadId is bound as NULL, matches no row, and nothing changes.
        if (tadId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tadId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Adds 1 to selectedCount for every stop with the given name, so duplicate names are all
  // incremented; a stored NULL count stays NULL because NULL + 1 is NULL.
  @Override
  public void increaseSelectCount(final String name) {
    final String _sql = "UPDATE TakeAndDriveStops SET selectedCount = selectedCount + 1 WHERE name =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as NULL and no row is updated.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking update of one flag on the account row; it returns nothing and reports nothing when
  // the id has no row.
  @Override
  public void updateUserLinkedAccountsStatus(final int userId, final boolean hasLinkedProfiles) {
    final String _sql = "UPDATE UserDataEntity SET hasLinkedProfiles =? WHERE id =?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is bound as 1 or 0 at placeholder 1, and the id at 2.
        final int _tmp = hasLinkedProfiles ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because every column here maps to a primitive, boxed number or String,
  // so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the map in place: each key is a userId, and every UserProfileEntity with that userId is
  // appended to the key's list. Nothing is returned, and callers must put an empty list for each
  // key first.
  private void fetchRelationshipUserProfileEntity(@NonNull final SQLiteConnection _connection,
      @NonNull final LongSparseArray<ArrayList<UserProfileEntity>> _map) {
    // An empty map sends no query.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks to stay within SQLite's bind argument limit
    if (_map.size() > 999) {
      // The map is split into smaller maps and this method is called again for each one, so the
      // statements built below have fewer placeholders.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        fetchRelationshipUserProfileEntity(_connection, map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds SELECT ... WHERE userId IN (...) with one placeholder per key; three keys, for
    // example, give IN (?,?,?).
    final StringBuilder _sb = new StringBuilder();
    _sb.append("SELECT `id`,`userId`,`firstName`,`lastName`,`email`,`phoneNumber`,`city`,`zipCode`,`streetName`,`documentNumber`,`documentType`,`isMainProfile`,`dateOfBirth`,`isLinkedProfile`,`linkedProfileId` FROM `UserProfileEntity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Keys are bound in map index order to placeholders 1 to n. The order has no effect on which
    // rows come back, only on which placeholder holds which id.
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // getColumnIndex returns -1 instead of throwing; if userId is absent, the method returns
      // early and leaves every list empty.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed at 0 to 14 because the SELECT above lists the columns explicitly in
      // this order; changing that list means changing these numbers too.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfUserId = 1;
      final int _columnIndexOfFirstName = 2;
      final int _columnIndexOfLastName = 3;
      final int _columnIndexOfEmail = 4;
      final int _columnIndexOfPhoneNumber = 5;
      final int _columnIndexOfCity = 6;
      final int _columnIndexOfZipCode = 7;
      final int _columnIndexOfStreetName = 8;
      final int _columnIndexOfDocumentNumber = 9;
      final int _columnIndexOfDocumentType = 10;
      final int _columnIndexOfIsMainProfile = 11;
      final int _columnIndexOfDateOfBirth = 12;
      final int _columnIndexOfIsLinkedProfile = 13;
      final int _columnIndexOfLinkedProfileId = 14;
      // Every returned row is handed to the list of its userId.
      while (_stmt.step()) {
        final long _tmpKey;
        _tmpKey = _stmt.getLong(_itemKeyIndex);
        // A row whose userId has no list in the map is skipped, so only requested users collect
        // profiles.
        final ArrayList<UserProfileEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final UserProfileEntity _item_1;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpFirstName;
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final String _tmpZipCode;
          if (_stmt.isNull(_columnIndexOfZipCode)) {
            _tmpZipCode = null;
          } else {
            _tmpZipCode = _stmt.getText(_columnIndexOfZipCode);
          }
          final String _tmpStreetName;
          if (_stmt.isNull(_columnIndexOfStreetName)) {
            _tmpStreetName = null;
          } else {
            _tmpStreetName = _stmt.getText(_columnIndexOfStreetName);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final Integer _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = (int) (_stmt.getLong(_columnIndexOfDocumentType));
          }
          final Boolean _tmpIsMainProfile;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfIsMainProfile)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfIsMainProfile));
          }
          _tmpIsMainProfile = _tmp == null ? null : _tmp != 0;
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final boolean _tmpIsLinkedProfile;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLinkedProfile));
          _tmpIsLinkedProfile = _tmp_1 != 0;
          final Integer _tmpLinkedProfileId;
          if (_stmt.isNull(_columnIndexOfLinkedProfileId)) {
            _tmpLinkedProfileId = null;
          } else {
            _tmpLinkedProfileId = (int) (_stmt.getLong(_columnIndexOfLinkedProfileId));
          }
          // The fifteen values follow the same order used by the insert adapter and the
          // single-profile readers.
          _item_1 = new UserProfileEntity(_tmpId,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpCity,_tmpZipCode,_tmpStreetName,_tmpDocumentNumber,_tmpDocumentType,_tmpIsMainProfile,_tmpDateOfBirth,_tmpIsLinkedProfile,_tmpLinkedProfileId);
          // Profiles are appended in the order SQLite returns them, which this query does not fix
          // because it has no ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The statement is closed whether reading succeeds, returns early or throws.
      _stmt.close();
    }
  }
}
