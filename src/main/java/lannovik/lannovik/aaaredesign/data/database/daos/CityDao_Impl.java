/*
 * Stores and reads city data as Kotlin suspend functions on a RoomDatabase: available cities,
 * per-city configuration, lines, side numbers and QR code records. Each insert hands an entity to
 * an insert adapter, whose bind step maps its fields to numbered parameters. Each read prepares a
 * statement, finds column indexes by name and rebuilds entities row by row, using the same text,
 * blob, converter and 0/1 boolean mapping the binds use. Every method passes a lambda to DBUtil,
 * which lends the connection and decides whether it is read-only and whether a transaction wraps
 * it. Methods that combine several steps run the interface's default bodies inside one
 * transaction, and the state kept across calls is the database handle, the five adapters and one
 * StringListConverter.
 */
package lannovik.lannovik.aaaredesign.data.database.daos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import lannovik.lannovik.aaaredesign.data.database.conveters.LocationTypeConverter;
import lannovik.lannovik.aaaredesign.data.database.conveters.TranslatableFieldConverter;
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity;
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes;
import lannovik.lannovik.aaaredesign.domain.model.TranslatableField;
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation;
import lannovik.lannovik.database.converters.StringListConverter;

/**
 * Implements CityDao on one RoomDatabase. Each public method returns the object a Kotlin suspend
 * function hands back, which is either the finished value or the coroutine suspension marker, and
 * the result reaches the caller through the Continuation argument. Unchecked and deprecation
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDao_Impl implements CityDao {
  // Database handle received at construction. Every query and insert gets its connection through
  // this handle via DBUtil, so the DAO keeps no connection or statement of its own between calls.
  private final RoomDatabase __db;

  // Upserts AvailableCitiesEntity rows. It is built once in the constructor and used only by
  // insertAvailableCities.
  private final EntityInsertAdapter<AvailableCitiesEntity> __insertAdapterOfAvailableCitiesEntity;

  // Upserts CityConfigEntity rows. It is used only by insertCityConfig.
  private final EntityInsertAdapter<CityConfigEntity> __insertAdapterOfCityConfigEntity;

  // Upserts LineEntity rows. It is used only by insertCityLinesRaw.
  private final EntityInsertAdapter<LineEntity> __insertAdapterOfLineEntity;

  // Upserts CitySideNumberEntity rows. It is used only by insertCitySideNumbersRaw.
  private final EntityInsertAdapter<CitySideNumberEntity> __insertAdapterOfCitySideNumberEntity;

  // Upserts WejherowoQrCodes rows. It is used only by saveNewWejherowoCode.
  private final EntityInsertAdapter<WejherowoQrCodes> __insertAdapterOfWejherowoQrCodes;

  // Converter instance owned by this DAO. The AvailableCitiesEntity adapter writes synonymNames
  // with its fromArrayList, and both AvailableCitiesEntity readers read the column back with its
  // fromString, so the same object serves both directions. The location and name converters are
  // called statically instead.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Keeps the database and builds all five insert adapters up front. Building them touches no
  // connection; SQL first runs when an insert method passes a connection to one of them.
  public CityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs a fixed INSERT OR REPLACE text with a bind method. When a new row
    // conflicts with an existing key, SQLite deletes the old row and writes the new one, so
    // inserting the same city again replaces its row instead of failing.
    this.__insertAdapterOfAvailableCitiesEntity = new EntityInsertAdapter<AvailableCitiesEntity>() {
      @Override
      protected String createQuery() {
        // The column list fixes the parameter positions: id is 1, name is 2 and so on up to
        // synonymNames at 8. bind must use exactly these indexes, and the readers must rebuild the
        // entity from the same columns.
        return "INSERT OR REPLACE INTO `AvailableCitiesEntity` (`id`,`name`,`displayName`,`location`,`isComingSoon`,`isCurrentCity`,`lastSelectionDate`,`synonymNames`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final AvailableCitiesEntity entity) {
        // id is a primitive int, so it is bound with no null check.
        statement.bindLong(1, entity.getId());
        // name is a TranslatableField that the static converter stores as text. If the converter
        // returns null, the column gets SQL NULL, because bindText needs a non-null string.
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        // A nullable plain string is checked before binding, because bindText needs a value. A
        // null is written as SQL NULL.
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDisplayName());
        }
        // The CityLocation is stored as the text LocationTypeConverter produces, and a null result
        // becomes NULL. toCityLocationType reverses it when rows are read.
        final String _tmp_1 = LocationTypeConverter.fromCityLocationType(entity.getLocation());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        // Booleans are stored as integers, 1 for true and 0 for false. The readers turn any
        // nonzero value back into true.
        final int _tmp_2 = entity.isComingSoon() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3 = entity.isCurrentCity() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        // lastSelectionDate is stored as the text the entity holds, with no date parsing here.
        // updateSelectedCityInAvailableCitiesTable later rewrites it for the chosen row.
        if (entity.getLastSelectionDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getLastSelectionDate());
        }
        // The synonym list is flattened into one text value by the shared converter, and a null
        // result is stored as NULL. Reading it back with fromString on the same instance only
        // works while both methods agree on the format.
        final String _tmp_4 = __stringListConverter.fromArrayList(entity.getSynonymNames());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_4);
        }
      }
    };
    // Config adapter that writes all 22 configuration columns of a city in one statement.
    this.__insertAdapterOfCityConfigEntity = new EntityInsertAdapter<CityConfigEntity>() {
      @Override
      protected String createQuery() {
        // Parameter positions follow this list from cityId at 1 to pushNotificationTag at 22.
        // Adding a column means changing this text, bind and all three CityConfigEntity readers,
        // because they share no helper.
        return "INSERT OR REPLACE INTO `CityConfigEntity` (`cityId`,`name`,`displayName`,`timeForCompletePaymentAfterQrScanInSeconds`,`isNotSuccessfulPaymentLockCity`,`notSuccessfulPaymentBlockingSeconds`,`hasTakeAndDrive`,`purchaseCityType`,`purchasePeriodicCityType`,`isQrScanRequiredForTicketActivation`,`qrScanActivationTimeInSeconds`,`isGlobalQrScanActivationButtonVisible`,`qrScanActivationBlockingTimeInSeconds`,`checkInPattern`,`location`,`isCurrentCity`,`cityHash`,`cityTranslationsHash`,`versionValidTill`,`shouldCheckCHubStopTicketsCity`,`cHubStopTicketHash`,`pushNotificationTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final CityConfigEntity entity) {
        // cityId is a primitive int, bound first with no null check.
        statement.bindLong(1, entity.getCityId());
        final String _tmp = TranslatableFieldConverter.fromCTranslatableFieldType(entity.getName());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDisplayName());
        }
        // The seconds values and the two purchase type codes are ints. bindLong widens them to
        // long without loss.
        statement.bindLong(4, entity.getTimeForCompletePaymentAfterQrScanInSeconds());
        // Flags at positions 5, 7, 10, 12, 16 and 20 are each stored as 1 or 0.
        final int _tmp_1 = entity.isNotSuccessfulPaymentLockCity() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, entity.getNotSuccessfulPaymentBlockingSeconds());
        final int _tmp_2 = entity.getHasTakeAndDrive() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        statement.bindLong(8, entity.getPurchaseCityType());
        statement.bindLong(9, entity.getPurchasePeriodicCityType());
        final int _tmp_3 = entity.isQrScanRequiredForTicketActivation() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getQrScanActivationTimeInSeconds());
        final int _tmp_4 = entity.isGlobalQrScanActivationButtonVisible() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        statement.bindLong(13, entity.getQrScanActivationBlockingTimeInSeconds());
        // checkInPattern is the single column that getCityQrCodePatternByCityId reads back by
        // itself.
        if (entity.getCheckInPattern() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getCheckInPattern());
        }
        // Location takes the same converter path as in the available-cities adapter, so both
        // tables hold the same text for the same CityLocation.
        final String _tmp_5 = LocationTypeConverter.fromCityLocationType(entity.getLocation());
        if (_tmp_5 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_5);
        }
        // isCurrentCity at 16 is the flag that getSelectedCity filters on and
        // updateSelectedCityInCityConfigTable rewrites for every row.
        final int _tmp_6 = entity.isCurrentCity() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        // cityHash, cityTranslationsHash and versionValidTill at 17 to 19 are nullable text.
        // updateCityConfigData also rewrites these columns on an existing row without a full
        // insert.
        if (entity.getCityHash() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getCityHash());
        }
        if (entity.getCityTranslationsHash() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getCityTranslationsHash());
        }
        if (entity.getVersionValidTill() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getVersionValidTill());
        }
        // shouldCheckCHubStopTicketsCity and cHubStopTicketHash at 20 and 21 are also changed in
        // place later by updateCityConfigData, and the hash also by updateCHubStopsTicketDataHash.
        final int _tmp_7 = entity.getShouldCheckCHubStopTicketsCity() ? 1 : 0;
        statement.bindLong(20, _tmp_7);
        if (entity.getCHubStopTicketHash() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCHubStopTicketHash());
        }
        // pushNotificationTag is the last parameter, 22, matching the end of the column list.
        if (entity.getPushNotificationTag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getPushNotificationTag());
        }
      }
    };
    // LineEntity adapter. It has four columns, and only name and group can be NULL.
    this.__insertAdapterOfLineEntity = new EntityInsertAdapter<LineEntity>() {
      @Override
      protected String createQuery() {
        // group is wrapped in backticks because GROUP is an SQL keyword. getLinesForCityByBucketId
        // reads the same column by name.
        return "INSERT OR REPLACE INTO `LineEntity` (`cityId`,`cityBucketId`,`name`,`group`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final LineEntity entity) {
        // cityId and cityBucketId are primitive ints. They are the two values
        // getLinesForCityByBucketId filters on and deleteCityLinesByCityId matches on.
        statement.bindLong(1, entity.getCityId());
        statement.bindLong(2, entity.getCityBucketId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getGroup() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getGroup());
        }
      }
    };
    // Side number adapter with two columns: the owning cityId and the side number text.
    this.__insertAdapterOfCitySideNumberEntity = new EntityInsertAdapter<CitySideNumberEntity>() {
      @Override
      protected String createQuery() {
        // cityId is position 1 and sideNumber position 2. getCitySideNumbersByCityId and
        // deleteCitySideNumbersByCityId filter on cityId.
        return "INSERT OR REPLACE INTO `CitySideNumberEntity` (`cityId`,`sideNumber`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final CitySideNumberEntity entity) {
        // cityId is bound directly. sideNumber is nullable and becomes NULL when absent.
        statement.bindLong(1, entity.getCityId());
        if (entity.getSideNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getSideNumber());
        }
      }
    };
    // QR code adapter: five columns, every one of them nullable.
    this.__insertAdapterOfWejherowoQrCodes = new EntityInsertAdapter<WejherowoQrCodes>() {
      @Override
      protected String createQuery() {
        // Positions run from id at 1 to apiQrCodeString at 5, and wejherowoQrCodes reads the
        // columns back in the same order.
        return "INSERT OR REPLACE INTO `WejherowoQrCodes` (`id`,`data`,`expirationDate`,`ticketId`,`apiQrCodeString`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final WejherowoQrCodes entity) {
        // Unlike the int ids of the other entities, id here is a nullable Integer, so an absent id
        // is bound as NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // data is raw bytes stored as a blob with bindBlob, and wejherowoQrCodes returns them with
        // getBlob.
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getData());
        }
        // expirationDate, ticketId and apiQrCodeString are stored as text as given; no conversion
        // happens here.
        if (entity.getExpirationDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getExpirationDate());
        }
        if (entity.getTicketId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getTicketId());
        }
        if (entity.getApiQrCodeString() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getApiQrCodeString());
        }
      }
    };
  }

  // Upserts every entity in items inside one write transaction. If one bind or insert throws, the
  // rows already written in this call are rolled back. An empty list writes nothing.
  @Override
  public Object insertAvailableCities(final List<AvailableCitiesEntity> items,
      final Continuation<? super Unit> $completion) {
    // Throws NullPointerException for a null list before any database work starts.
    items.getClass();
    // false asks for a writable connection and true wraps the lambda in a transaction. The lambda
    // returns Unit because the suspend function yields no value.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter binds and runs its statement once per element, in list order. When two
      // elements share a key, the later one replaces the earlier.
      __insertAdapterOfAvailableCitiesEntity.insert(_connection, items);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts one configuration row in its own write transaction. A row with the same key is
  // replaced as a whole, so all 22 columns take the new entity's values.
  @Override
  public Object insertCityConfig(final CityConfigEntity cityConfig,
      final Continuation<? super Unit> $completion) {
    // A null argument fails here with NullPointerException, before any connection is taken.
    cityConfig.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCityConfigEntity.insert(_connection, cityConfig);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts the given lines with no delete first. Lines already stored for the city stay unless a
  // new one replaces them by key. insertCityLines is the variant that also takes a cityId and runs
  // in a wider transaction.
  @Override
  public Object insertCityLinesRaw(final List<LineEntity> lines,
      final Continuation<? super Unit> $completion) {
    lines.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfLineEntity.insert(_connection, lines);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts side numbers with no delete first. Existing rows stay unless replaced by key.
  @Override
  public Object insertCitySideNumbersRaw(final List<CitySideNumberEntity> sideNumbers,
      final Continuation<? super Unit> $completion) {
    sideNumbers.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCitySideNumberEntity.insert(_connection, sideNumbers);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts one QR code record in a write transaction.
  @Override
  public Object saveNewWejherowoCode(final WejherowoQrCodes entity,
      final Continuation<? super Unit> $completion) {
    entity.getClass();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfWejherowoQrCodes.insert(_connection, entity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the interface's default updateSelectedCity body inside one transaction, passing this
  // instance as the DAO. DAO calls that body makes through this instance run inside that
  // transaction, so if any step throws, all of its changes roll back together.
  @Override
  public Object updateSelectedCity(final int cityId, final boolean flag,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CityDao.DefaultImpls.updateSelectedCity(CityDao_Impl.this, cityId, flag, __cont), $completion);
  }

  // Runs the interface's default insertCityLines body with the list and cityId inside one
  // transaction, so its steps commit or roll back as a unit.
  @Override
  public Object insertCityLines(final List<LineEntity> lines, final int cityId,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CityDao.DefaultImpls.insertCityLines(CityDao_Impl.this, lines, cityId, __cont), $completion);
  }

  // Runs the interface's default insertCitySideNumbers body with the list and cityId in one
  // transaction.
  @Override
  public Object insertCitySideNumbers(final List<CitySideNumberEntity> sideNumbers,
      final int cityId, final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CityDao.DefaultImpls.insertCitySideNumbers(CityDao_Impl.this, sideNumbers, cityId, __cont), $completion);
  }

  // Runs the interface's default saveWejherowoQrCode body in one transaction. saveNewWejherowoCode
  // is the plain single insert.
  @Override
  public Object saveWejherowoQrCode(final WejherowoQrCodes entity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> CityDao.DefaultImpls.saveWejherowoQrCode(CityDao_Impl.this, entity, __cont), $completion);
  }

  // Reads every available-city row. The query has no WHERE or ORDER BY, so the order of the list
  // is not fixed. An empty table gives an empty list, not null.
  @Override
  public Object getAvailableCitiesList(final Continuation<? super List<AvailableCitiesEntity>> $completion) {
    final String _sql = "SELECT * FROM AvailableCitiesEntity";
    // true asks for a read-only connection and false means no transaction wraps the read.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // The statement is prepared inside the lambda, so it lives only on the connection DBUtil
      // lends for this call.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up once by name before stepping. getColumnIndexOrThrow throws
        // when a named column is missing, instead of letting a wrong column be read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfIsComingSoon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isComingSoon");
        final int _columnIndexOfIsCurrentCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentCity");
        final int _columnIndexOfLastSelectionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelectionDate");
        final int _columnIndexOfSynonymNames = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synonymNames");
        // The list is filled in the order SQLite returns the rows.
        final List<AvailableCitiesEntity> _result = new ArrayList<AvailableCitiesEntity>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final AvailableCitiesEntity _item;
          final int _tmpId;
          // The stored long is narrowed to int, which keeps only its low 32 bits.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final TranslatableField _tmpName;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfName);
          }
          // The cell's text, or null for a NULL cell, goes through the static converter, so what a
          // NULL name turns into depends on TranslatableFieldConverter.
          _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          final CityLocation _tmpLocation;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocation);
          }
          // The stored location text, or null, is turned back into a CityLocation by the converter
          // that wrote it.
          _tmpLocation = LocationTypeConverter.toCityLocationType(_tmp_1);
          final boolean _tmpIsComingSoon;
          final int _tmp_2;
          // The stored integer is narrowed, then compared with 0: 0 gives false, and 1 or any
          // other nonzero value gives true.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsComingSoon));
          _tmpIsComingSoon = _tmp_2 != 0;
          final boolean _tmpIsCurrentCity;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCurrentCity));
          _tmpIsCurrentCity = _tmp_3 != 0;
          final String _tmpLastSelectionDate;
          if (_stmt.isNull(_columnIndexOfLastSelectionDate)) {
            _tmpLastSelectionDate = null;
          } else {
            _tmpLastSelectionDate = _stmt.getText(_columnIndexOfLastSelectionDate);
          }
          final List<String> _tmpSynonymNames;
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfSynonymNames)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfSynonymNames);
          }
          // Reverses the flattening done at insert time. A NULL cell is passed to fromString as
          // null.
          _tmpSynonymNames = __stringListConverter.fromString(_tmp_4);
          // Constructor arguments follow the insert column order from id to synonymNames.
          _item = new AvailableCitiesEntity(_tmpId,_tmpName,_tmpDisplayName,_tmpLocation,_tmpIsComingSoon,_tmpIsCurrentCity,_tmpLastSelectionDate,_tmpSynonymNames);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the id of a row whose isCurrentCity is 1, or null when no row is flagged.
  @Override
  public Object getSelectedCityIdFromCitiesList(
      final Continuation<? super Integer> $completion) {
    // Only the first matching row is read. If several rows were flagged, which one comes first is
    // not fixed by the query.
    final String _sql = "SELECT id FROM AvailableCitiesEntity WHERE isCurrentCity = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // With only one selected column its index is 0, so no name lookup is needed.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          // An empty result gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Loads one available city by id, or returns null when no row has it.
  @Override
  public Object getAvailableCityById(final int cityId,
      final Continuation<? super AvailableCitiesEntity> $completion) {
    final String _sql = "SELECT * FROM AvailableCitiesEntity WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId is bound to the single placeholder before stepping, and positions start at 1.
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfIsComingSoon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isComingSoon");
        final int _columnIndexOfIsCurrentCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentCity");
        final int _columnIndexOfLastSelectionDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSelectionDate");
        final int _columnIndexOfSynonymNames = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "synonymNames");
        final AvailableCitiesEntity _result;
        // Only the first row is mapped. If no row matches, step returns false and the method
        // returns null without reading any column.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final TranslatableField _tmpName;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfName);
          }
          _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          final CityLocation _tmpLocation;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocation);
          }
          _tmpLocation = LocationTypeConverter.toCityLocationType(_tmp_1);
          final boolean _tmpIsComingSoon;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsComingSoon));
          _tmpIsComingSoon = _tmp_2 != 0;
          final boolean _tmpIsCurrentCity;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsCurrentCity));
          _tmpIsCurrentCity = _tmp_3 != 0;
          final String _tmpLastSelectionDate;
          if (_stmt.isNull(_columnIndexOfLastSelectionDate)) {
            _tmpLastSelectionDate = null;
          } else {
            _tmpLastSelectionDate = _stmt.getText(_columnIndexOfLastSelectionDate);
          }
          final List<String> _tmpSynonymNames;
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfSynonymNames)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfSynonymNames);
          }
          _tmpSynonymNames = __stringListConverter.fromString(_tmp_4);
          _result = new AvailableCitiesEntity(_tmpId,_tmpName,_tmpDisplayName,_tmpLocation,_tmpIsComingSoon,_tmpIsCurrentCity,_tmpLastSelectionDate,_tmpSynonymNames);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reads the configuration row whose isCurrentCity is 1. updateSelectedCityInCityConfigTable
  // keeps that flag. Returns null when no row is flagged.
  @Override
  public Object getSelectedCity(final Continuation<? super CityConfigEntity> $completion) {
    // If more than one row carries the flag, only the first row returned is used.
    final String _sql = "SELECT * FROM CityConfigEntity WHERE isCurrentCity = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // All 22 column indexes are resolved before the first step, so a schema mismatch throws
        // even when the table is empty.
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeForCompletePaymentAfterQrScanInSeconds");
        final int _columnIndexOfIsNotSuccessfulPaymentLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNotSuccessfulPaymentLockCity");
        final int _columnIndexOfNotSuccessfulPaymentBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notSuccessfulPaymentBlockingSeconds");
        final int _columnIndexOfHasTakeAndDrive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasTakeAndDrive");
        final int _columnIndexOfPurchaseCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseCityType");
        final int _columnIndexOfPurchasePeriodicCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchasePeriodicCityType");
        final int _columnIndexOfIsQrScanRequiredForTicketActivation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrScanRequiredForTicketActivation");
        final int _columnIndexOfQrScanActivationTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationTimeInSeconds");
        final int _columnIndexOfIsGlobalQrScanActivationButtonVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGlobalQrScanActivationButtonVisible");
        final int _columnIndexOfQrScanActivationBlockingTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationBlockingTimeInSeconds");
        final int _columnIndexOfCheckInPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkInPattern");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfIsCurrentCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentCity");
        final int _columnIndexOfCityHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityHash");
        final int _columnIndexOfCityTranslationsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityTranslationsHash");
        final int _columnIndexOfVersionValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionValidTill");
        final int _columnIndexOfShouldCheckCHubStopTicketsCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldCheckCHubStopTicketsCity");
        final int _columnIndexOfCHubStopTicketHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cHubStopTicketHash");
        final int _columnIndexOfPushNotificationTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushNotificationTag");
        final CityConfigEntity _result;
        // Example: with rows for cities 3 and 7 where only 7 has isCurrentCity 1, the filter
        // leaves one row, step returns true once and the entity for 7 is built.
        if (_stmt.step()) {
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final TranslatableField _tmpName;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfName);
          }
          _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          final int _tmpTimeForCompletePaymentAfterQrScanInSeconds;
          // Seconds values come back through the same long-to-int narrowing used for ids.
          _tmpTimeForCompletePaymentAfterQrScanInSeconds = (int) (_stmt.getLong(_columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds));
          final boolean _tmpIsNotSuccessfulPaymentLockCity;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsNotSuccessfulPaymentLockCity));
          // Each flag column is rebuilt as true for any nonzero stored value.
          _tmpIsNotSuccessfulPaymentLockCity = _tmp_1 != 0;
          final int _tmpNotSuccessfulPaymentBlockingSeconds;
          _tmpNotSuccessfulPaymentBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfNotSuccessfulPaymentBlockingSeconds));
          final boolean _tmpHasTakeAndDrive;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfHasTakeAndDrive));
          _tmpHasTakeAndDrive = _tmp_2 != 0;
          final int _tmpPurchaseCityType;
          _tmpPurchaseCityType = (int) (_stmt.getLong(_columnIndexOfPurchaseCityType));
          final int _tmpPurchasePeriodicCityType;
          _tmpPurchasePeriodicCityType = (int) (_stmt.getLong(_columnIndexOfPurchasePeriodicCityType));
          final boolean _tmpIsQrScanRequiredForTicketActivation;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsQrScanRequiredForTicketActivation));
          _tmpIsQrScanRequiredForTicketActivation = _tmp_3 != 0;
          final int _tmpQrScanActivationTimeInSeconds;
          _tmpQrScanActivationTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationTimeInSeconds));
          final boolean _tmpIsGlobalQrScanActivationButtonVisible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsGlobalQrScanActivationButtonVisible));
          _tmpIsGlobalQrScanActivationButtonVisible = _tmp_4 != 0;
          final int _tmpQrScanActivationBlockingTimeInSeconds;
          _tmpQrScanActivationBlockingTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationBlockingTimeInSeconds));
          final String _tmpCheckInPattern;
          if (_stmt.isNull(_columnIndexOfCheckInPattern)) {
            _tmpCheckInPattern = null;
          } else {
            _tmpCheckInPattern = _stmt.getText(_columnIndexOfCheckInPattern);
          }
          final CityLocation _tmpLocation;
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocation);
          }
          // Location text goes back through LocationTypeConverter, so a NULL cell reaches the
          // converter as null.
          _tmpLocation = LocationTypeConverter.toCityLocationType(_tmp_5);
          final boolean _tmpIsCurrentCity;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentCity));
          _tmpIsCurrentCity = _tmp_6 != 0;
          final String _tmpCityHash;
          if (_stmt.isNull(_columnIndexOfCityHash)) {
            _tmpCityHash = null;
          } else {
            _tmpCityHash = _stmt.getText(_columnIndexOfCityHash);
          }
          final String _tmpCityTranslationsHash;
          if (_stmt.isNull(_columnIndexOfCityTranslationsHash)) {
            _tmpCityTranslationsHash = null;
          } else {
            _tmpCityTranslationsHash = _stmt.getText(_columnIndexOfCityTranslationsHash);
          }
          final String _tmpVersionValidTill;
          if (_stmt.isNull(_columnIndexOfVersionValidTill)) {
            _tmpVersionValidTill = null;
          } else {
            _tmpVersionValidTill = _stmt.getText(_columnIndexOfVersionValidTill);
          }
          final boolean _tmpShouldCheckCHubStopTicketsCity;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShouldCheckCHubStopTicketsCity));
          _tmpShouldCheckCHubStopTicketsCity = _tmp_7 != 0;
          final String _tmpCHubStopTicketHash;
          if (_stmt.isNull(_columnIndexOfCHubStopTicketHash)) {
            _tmpCHubStopTicketHash = null;
          } else {
            _tmpCHubStopTicketHash = _stmt.getText(_columnIndexOfCHubStopTicketHash);
          }
          final String _tmpPushNotificationTag;
          if (_stmt.isNull(_columnIndexOfPushNotificationTag)) {
            _tmpPushNotificationTag = null;
          } else {
            _tmpPushNotificationTag = _stmt.getText(_columnIndexOfPushNotificationTag);
          }
          // The argument order must match the CityConfigEntity constructor and the two other
          // CityConfigEntity readers. The three readers repeat this mapping separately, so a
          // column change must be made in each of them.
          _result = new CityConfigEntity(_tmpCityId,_tmpName,_tmpDisplayName,_tmpTimeForCompletePaymentAfterQrScanInSeconds,_tmpIsNotSuccessfulPaymentLockCity,_tmpNotSuccessfulPaymentBlockingSeconds,_tmpHasTakeAndDrive,_tmpPurchaseCityType,_tmpPurchasePeriodicCityType,_tmpIsQrScanRequiredForTicketActivation,_tmpQrScanActivationTimeInSeconds,_tmpIsGlobalQrScanActivationButtonVisible,_tmpQrScanActivationBlockingTimeInSeconds,_tmpCheckInPattern,_tmpLocation,_tmpIsCurrentCity,_tmpCityHash,_tmpCityTranslationsHash,_tmpVersionValidTill,_tmpShouldCheckCHubStopTicketsCity,_tmpCHubStopTicketHash,_tmpPushNotificationTag);
        } else {
          // No flagged row gives null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every line of one city within one bucket. Both conditions must match, and no match
  // gives an empty list.
  @Override
  public Object getLinesForCityByBucketId(final int cityId, final int bucketId,
      final Continuation<? super List<LineEntity>> $completion) {
    final String _sql = "SELECT * FROM LineEntity WHERE cityId =? AND cityBucketId =?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId fills the first placeholder and bucketId the second, in the order they appear in
        // the WHERE clause.
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bucketId);
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfCityBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityBucketId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfGroup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group");
        // Rows are collected in the order SQLite returns them, with no sorting.
        final List<LineEntity> _result = new ArrayList<LineEntity>();
        while (_stmt.step()) {
          final LineEntity _item;
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final int _tmpCityBucketId;
          _tmpCityBucketId = (int) (_stmt.getLong(_columnIndexOfCityBucketId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpGroup;
          if (_stmt.isNull(_columnIndexOfGroup)) {
            _tmpGroup = null;
          } else {
            _tmpGroup = _stmt.getText(_columnIndexOfGroup);
          }
          // A NULL name or group stays null in the entity.
          _item = new LineEntity(_tmpCityId,_tmpCityBucketId,_tmpName,_tmpGroup);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Lists every side number stored for one city. An unknown cityId gives an empty list.
  @Override
  public Object getCitySideNumbersByCityId(final int cityId,
      final Continuation<? super List<CitySideNumberEntity>> $completion) {
    final String _sql = "SELECT * FROM CitySideNumberEntity WHERE cityId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The city id is the only parameter, bound at position 1.
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfSideNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sideNumber");
        final List<CitySideNumberEntity> _result = new ArrayList<CitySideNumberEntity>();
        while (_stmt.step()) {
          final CitySideNumberEntity _item;
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final String _tmpSideNumber;
          if (_stmt.isNull(_columnIndexOfSideNumber)) {
            _tmpSideNumber = null;
          } else {
            _tmpSideNumber = _stmt.getText(_columnIndexOfSideNumber);
          }
          _item = new CitySideNumberEntity(_tmpCityId,_tmpSideNumber);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every stored configuration row, including the current one, in no fixed order. An empty
  // table gives an empty list.
  @Override
  public Object getAllSavedCitiesConfig(
      final Continuation<? super List<CityConfigEntity>> $completion) {
    final String _sql = "SELECT * FROM CityConfigEntity";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeForCompletePaymentAfterQrScanInSeconds");
        final int _columnIndexOfIsNotSuccessfulPaymentLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNotSuccessfulPaymentLockCity");
        final int _columnIndexOfNotSuccessfulPaymentBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notSuccessfulPaymentBlockingSeconds");
        final int _columnIndexOfHasTakeAndDrive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasTakeAndDrive");
        final int _columnIndexOfPurchaseCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseCityType");
        final int _columnIndexOfPurchasePeriodicCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchasePeriodicCityType");
        final int _columnIndexOfIsQrScanRequiredForTicketActivation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrScanRequiredForTicketActivation");
        final int _columnIndexOfQrScanActivationTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationTimeInSeconds");
        final int _columnIndexOfIsGlobalQrScanActivationButtonVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGlobalQrScanActivationButtonVisible");
        final int _columnIndexOfQrScanActivationBlockingTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationBlockingTimeInSeconds");
        final int _columnIndexOfCheckInPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkInPattern");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfIsCurrentCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentCity");
        final int _columnIndexOfCityHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityHash");
        final int _columnIndexOfCityTranslationsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityTranslationsHash");
        final int _columnIndexOfVersionValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionValidTill");
        final int _columnIndexOfShouldCheckCHubStopTicketsCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldCheckCHubStopTicketsCity");
        final int _columnIndexOfCHubStopTicketHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cHubStopTicketHash");
        final int _columnIndexOfPushNotificationTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushNotificationTag");
        final List<CityConfigEntity> _result = new ArrayList<CityConfigEntity>();
        // Each row is mapped field by field exactly as in getSelectedCity and getCityConfigById.
        while (_stmt.step()) {
          final CityConfigEntity _item;
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final TranslatableField _tmpName;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfName);
          }
          _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          final int _tmpTimeForCompletePaymentAfterQrScanInSeconds;
          _tmpTimeForCompletePaymentAfterQrScanInSeconds = (int) (_stmt.getLong(_columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds));
          final boolean _tmpIsNotSuccessfulPaymentLockCity;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsNotSuccessfulPaymentLockCity));
          _tmpIsNotSuccessfulPaymentLockCity = _tmp_1 != 0;
          final int _tmpNotSuccessfulPaymentBlockingSeconds;
          _tmpNotSuccessfulPaymentBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfNotSuccessfulPaymentBlockingSeconds));
          final boolean _tmpHasTakeAndDrive;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfHasTakeAndDrive));
          _tmpHasTakeAndDrive = _tmp_2 != 0;
          final int _tmpPurchaseCityType;
          _tmpPurchaseCityType = (int) (_stmt.getLong(_columnIndexOfPurchaseCityType));
          final int _tmpPurchasePeriodicCityType;
          _tmpPurchasePeriodicCityType = (int) (_stmt.getLong(_columnIndexOfPurchasePeriodicCityType));
          final boolean _tmpIsQrScanRequiredForTicketActivation;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsQrScanRequiredForTicketActivation));
          _tmpIsQrScanRequiredForTicketActivation = _tmp_3 != 0;
          final int _tmpQrScanActivationTimeInSeconds;
          _tmpQrScanActivationTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationTimeInSeconds));
          final boolean _tmpIsGlobalQrScanActivationButtonVisible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsGlobalQrScanActivationButtonVisible));
          _tmpIsGlobalQrScanActivationButtonVisible = _tmp_4 != 0;
          final int _tmpQrScanActivationBlockingTimeInSeconds;
          _tmpQrScanActivationBlockingTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationBlockingTimeInSeconds));
          final String _tmpCheckInPattern;
          if (_stmt.isNull(_columnIndexOfCheckInPattern)) {
            _tmpCheckInPattern = null;
          } else {
            _tmpCheckInPattern = _stmt.getText(_columnIndexOfCheckInPattern);
          }
          final CityLocation _tmpLocation;
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocation);
          }
          _tmpLocation = LocationTypeConverter.toCityLocationType(_tmp_5);
          final boolean _tmpIsCurrentCity;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentCity));
          _tmpIsCurrentCity = _tmp_6 != 0;
          final String _tmpCityHash;
          if (_stmt.isNull(_columnIndexOfCityHash)) {
            _tmpCityHash = null;
          } else {
            _tmpCityHash = _stmt.getText(_columnIndexOfCityHash);
          }
          final String _tmpCityTranslationsHash;
          if (_stmt.isNull(_columnIndexOfCityTranslationsHash)) {
            _tmpCityTranslationsHash = null;
          } else {
            _tmpCityTranslationsHash = _stmt.getText(_columnIndexOfCityTranslationsHash);
          }
          final String _tmpVersionValidTill;
          if (_stmt.isNull(_columnIndexOfVersionValidTill)) {
            _tmpVersionValidTill = null;
          } else {
            _tmpVersionValidTill = _stmt.getText(_columnIndexOfVersionValidTill);
          }
          final boolean _tmpShouldCheckCHubStopTicketsCity;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShouldCheckCHubStopTicketsCity));
          _tmpShouldCheckCHubStopTicketsCity = _tmp_7 != 0;
          final String _tmpCHubStopTicketHash;
          if (_stmt.isNull(_columnIndexOfCHubStopTicketHash)) {
            _tmpCHubStopTicketHash = null;
          } else {
            _tmpCHubStopTicketHash = _stmt.getText(_columnIndexOfCHubStopTicketHash);
          }
          final String _tmpPushNotificationTag;
          if (_stmt.isNull(_columnIndexOfPushNotificationTag)) {
            _tmpPushNotificationTag = null;
          } else {
            _tmpPushNotificationTag = _stmt.getText(_columnIndexOfPushNotificationTag);
          }
          _item = new CityConfigEntity(_tmpCityId,_tmpName,_tmpDisplayName,_tmpTimeForCompletePaymentAfterQrScanInSeconds,_tmpIsNotSuccessfulPaymentLockCity,_tmpNotSuccessfulPaymentBlockingSeconds,_tmpHasTakeAndDrive,_tmpPurchaseCityType,_tmpPurchasePeriodicCityType,_tmpIsQrScanRequiredForTicketActivation,_tmpQrScanActivationTimeInSeconds,_tmpIsGlobalQrScanActivationButtonVisible,_tmpQrScanActivationBlockingTimeInSeconds,_tmpCheckInPattern,_tmpLocation,_tmpIsCurrentCity,_tmpCityHash,_tmpCityTranslationsHash,_tmpVersionValidTill,_tmpShouldCheckCHubStopTicketsCity,_tmpCHubStopTicketHash,_tmpPushNotificationTag);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Fetches only checkInPattern for one city. A null result can mean either no such city or a
  // stored NULL pattern, and the caller cannot tell which.
  @Override
  public Object getCityQrCodePatternByCityId(final int cityId,
      final Continuation<? super String> $completion) {
    final String _sql = "SELECT checkInPattern FROM CityConfigEntity WHERE cityId =?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        final String _result;
        // Only the first row is read, and the single column sits at index 0.
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Loads the full configuration of one city by cityId, or null if no row has it. Unlike
  // getSelectedCity, it ignores isCurrentCity.
  @Override
  public Object getCityConfigById(final int cityId,
      final Continuation<? super CityConfigEntity> $completion) {
    final String _sql = "SELECT * FROM CityConfigEntity WHERE cityId =?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cityId fills the single placeholder before the columns are resolved.
        _stmt.bindLong(_argIndex, cityId);
        final int _columnIndexOfCityId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityId");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeForCompletePaymentAfterQrScanInSeconds");
        final int _columnIndexOfIsNotSuccessfulPaymentLockCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isNotSuccessfulPaymentLockCity");
        final int _columnIndexOfNotSuccessfulPaymentBlockingSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notSuccessfulPaymentBlockingSeconds");
        final int _columnIndexOfHasTakeAndDrive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasTakeAndDrive");
        final int _columnIndexOfPurchaseCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseCityType");
        final int _columnIndexOfPurchasePeriodicCityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchasePeriodicCityType");
        final int _columnIndexOfIsQrScanRequiredForTicketActivation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQrScanRequiredForTicketActivation");
        final int _columnIndexOfQrScanActivationTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationTimeInSeconds");
        final int _columnIndexOfIsGlobalQrScanActivationButtonVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGlobalQrScanActivationButtonVisible");
        final int _columnIndexOfQrScanActivationBlockingTimeInSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qrScanActivationBlockingTimeInSeconds");
        final int _columnIndexOfCheckInPattern = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkInPattern");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfIsCurrentCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentCity");
        final int _columnIndexOfCityHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityHash");
        final int _columnIndexOfCityTranslationsHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cityTranslationsHash");
        final int _columnIndexOfVersionValidTill = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "versionValidTill");
        final int _columnIndexOfShouldCheckCHubStopTicketsCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "shouldCheckCHubStopTicketsCity");
        final int _columnIndexOfCHubStopTicketHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cHubStopTicketHash");
        final int _columnIndexOfPushNotificationTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pushNotificationTag");
        final CityConfigEntity _result;
        if (_stmt.step()) {
          final int _tmpCityId;
          _tmpCityId = (int) (_stmt.getLong(_columnIndexOfCityId));
          final TranslatableField _tmpName;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfName);
          }
          _tmpName = TranslatableFieldConverter.toTranslatableFieldType(_tmp);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          final int _tmpTimeForCompletePaymentAfterQrScanInSeconds;
          _tmpTimeForCompletePaymentAfterQrScanInSeconds = (int) (_stmt.getLong(_columnIndexOfTimeForCompletePaymentAfterQrScanInSeconds));
          final boolean _tmpIsNotSuccessfulPaymentLockCity;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsNotSuccessfulPaymentLockCity));
          _tmpIsNotSuccessfulPaymentLockCity = _tmp_1 != 0;
          final int _tmpNotSuccessfulPaymentBlockingSeconds;
          _tmpNotSuccessfulPaymentBlockingSeconds = (int) (_stmt.getLong(_columnIndexOfNotSuccessfulPaymentBlockingSeconds));
          final boolean _tmpHasTakeAndDrive;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfHasTakeAndDrive));
          _tmpHasTakeAndDrive = _tmp_2 != 0;
          final int _tmpPurchaseCityType;
          _tmpPurchaseCityType = (int) (_stmt.getLong(_columnIndexOfPurchaseCityType));
          final int _tmpPurchasePeriodicCityType;
          _tmpPurchasePeriodicCityType = (int) (_stmt.getLong(_columnIndexOfPurchasePeriodicCityType));
          final boolean _tmpIsQrScanRequiredForTicketActivation;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsQrScanRequiredForTicketActivation));
          _tmpIsQrScanRequiredForTicketActivation = _tmp_3 != 0;
          final int _tmpQrScanActivationTimeInSeconds;
          _tmpQrScanActivationTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationTimeInSeconds));
          final boolean _tmpIsGlobalQrScanActivationButtonVisible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsGlobalQrScanActivationButtonVisible));
          _tmpIsGlobalQrScanActivationButtonVisible = _tmp_4 != 0;
          final int _tmpQrScanActivationBlockingTimeInSeconds;
          _tmpQrScanActivationBlockingTimeInSeconds = (int) (_stmt.getLong(_columnIndexOfQrScanActivationBlockingTimeInSeconds));
          final String _tmpCheckInPattern;
          if (_stmt.isNull(_columnIndexOfCheckInPattern)) {
            _tmpCheckInPattern = null;
          } else {
            _tmpCheckInPattern = _stmt.getText(_columnIndexOfCheckInPattern);
          }
          final CityLocation _tmpLocation;
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLocation);
          }
          _tmpLocation = LocationTypeConverter.toCityLocationType(_tmp_5);
          final boolean _tmpIsCurrentCity;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentCity));
          _tmpIsCurrentCity = _tmp_6 != 0;
          final String _tmpCityHash;
          if (_stmt.isNull(_columnIndexOfCityHash)) {
            _tmpCityHash = null;
          } else {
            _tmpCityHash = _stmt.getText(_columnIndexOfCityHash);
          }
          final String _tmpCityTranslationsHash;
          if (_stmt.isNull(_columnIndexOfCityTranslationsHash)) {
            _tmpCityTranslationsHash = null;
          } else {
            _tmpCityTranslationsHash = _stmt.getText(_columnIndexOfCityTranslationsHash);
          }
          final String _tmpVersionValidTill;
          if (_stmt.isNull(_columnIndexOfVersionValidTill)) {
            _tmpVersionValidTill = null;
          } else {
            _tmpVersionValidTill = _stmt.getText(_columnIndexOfVersionValidTill);
          }
          final boolean _tmpShouldCheckCHubStopTicketsCity;
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShouldCheckCHubStopTicketsCity));
          _tmpShouldCheckCHubStopTicketsCity = _tmp_7 != 0;
          final String _tmpCHubStopTicketHash;
          if (_stmt.isNull(_columnIndexOfCHubStopTicketHash)) {
            _tmpCHubStopTicketHash = null;
          } else {
            _tmpCHubStopTicketHash = _stmt.getText(_columnIndexOfCHubStopTicketHash);
          }
          final String _tmpPushNotificationTag;
          if (_stmt.isNull(_columnIndexOfPushNotificationTag)) {
            _tmpPushNotificationTag = null;
          } else {
            _tmpPushNotificationTag = _stmt.getText(_columnIndexOfPushNotificationTag);
          }
          _result = new CityConfigEntity(_tmpCityId,_tmpName,_tmpDisplayName,_tmpTimeForCompletePaymentAfterQrScanInSeconds,_tmpIsNotSuccessfulPaymentLockCity,_tmpNotSuccessfulPaymentBlockingSeconds,_tmpHasTakeAndDrive,_tmpPurchaseCityType,_tmpPurchasePeriodicCityType,_tmpIsQrScanRequiredForTicketActivation,_tmpQrScanActivationTimeInSeconds,_tmpIsGlobalQrScanActivationButtonVisible,_tmpQrScanActivationBlockingTimeInSeconds,_tmpCheckInPattern,_tmpLocation,_tmpIsCurrentCity,_tmpCityHash,_tmpCityTranslationsHash,_tmpVersionValidTill,_tmpShouldCheckCHubStopTicketsCity,_tmpCHubStopTicketHash,_tmpPushNotificationTag);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every QR record whose id equals the argument, as a list rather than a single entity.
  // No match gives an empty list.
  @Override
  public Object wejherowoQrCodes(final int id,
      final Continuation<? super List<WejherowoQrCodes>> $completion) {
    final String _sql = "SELECT * FROM WejherowoQrCodes WHERE id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is widened and bound as a long at position 1.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfData = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data");
        final int _columnIndexOfExpirationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expirationDate");
        final int _columnIndexOfTicketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ticketId");
        final int _columnIndexOfApiQrCodeString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apiQrCodeString");
        final List<WejherowoQrCodes> _result = new ArrayList<WejherowoQrCodes>();
        while (_stmt.step()) {
          final WejherowoQrCodes _item;
          final Integer _tmpId;
          // id is nullable on this entity, so a NULL cell stays null instead of becoming 0.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final byte[] _tmpData;
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null;
          } else {
            // The blob comes back as a byte array, and a NULL cell gives null, not an empty array.
            _tmpData = _stmt.getBlob(_columnIndexOfData);
          }
          final String _tmpExpirationDate;
          if (_stmt.isNull(_columnIndexOfExpirationDate)) {
            _tmpExpirationDate = null;
          } else {
            _tmpExpirationDate = _stmt.getText(_columnIndexOfExpirationDate);
          }
          final String _tmpTicketId;
          if (_stmt.isNull(_columnIndexOfTicketId)) {
            _tmpTicketId = null;
          } else {
            _tmpTicketId = _stmt.getText(_columnIndexOfTicketId);
          }
          final String _tmpApiQrCodeString;
          if (_stmt.isNull(_columnIndexOfApiQrCodeString)) {
            _tmpApiQrCodeString = null;
          } else {
            _tmpApiQrCodeString = _stmt.getText(_columnIndexOfApiQrCodeString);
          }
          // Argument order matches the insert column list from id to apiQrCodeString.
          _item = new WejherowoQrCodes(_tmpId,_tmpData,_tmpExpirationDate,_tmpTicketId,_tmpApiQrCodeString);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Marks one available city as current and stamps its selection date, clearing the current flag
  // on every other row, all in a single UPDATE run in a write transaction.
  @Override
  public Object updateSelectedCityInAvailableCitiesTable(final int cityId,
      @Nullable final String date, final Continuation<? super Unit> $completion) {
    // The statement touches every row. The row whose id equals cityId gets the new date and
    // isCurrentCity 1. All others get isCurrentCity 0 and keep their date, since
    // COALESCE(lastSelectionDate, NULL) yields the column's own value. Example: cityId 5 with rows
    // 3 and 5 gives row 5 the new date and flag 1, while row 3 keeps its date with flag 0. An
    // unknown cityId leaves no row flagged.
    final String _sql = "UPDATE AvailableCitiesEntity SET lastSelectionDate = CASE WHEN id = ? THEN ? ELSE COALESCE(lastSelectionDate, NULL) END, isCurrentCity = CASE WHEN id = ? THEN 1 ELSE 0 END";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cityId);
        _argIndex = 2;
        // A null date is bound as NULL, which clears lastSelectionDate on the chosen row.
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, date);
        }
        _argIndex = 3;
        // cityId is bound twice because the SQL repeats the comparison in both CASE expressions.
        // Positions 1 and 3 must carry the same value, or the date and the flag would land on
        // different rows.
        _stmt.bindLong(_argIndex, cityId);
        // One step runs the whole UPDATE. It returns no rows, so nothing is read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets isCurrentCity to 1 on the row with the given cityId and to 0 on every other row, in one
  // statement. With an unknown cityId, every row ends up unflagged, and getSelectedCity then
  // returns null.
  @Override
  public Object updateSelectedCityInCityConfigTable(final int cityId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE CityConfigEntity SET isCurrentCity = CASE WHEN cityId = ? THEN 1 ELSE 0 END";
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

  // Rewrites the version-tracking columns of one city's configuration row and leaves the others
  // untouched. An unknown cityId matches no row, so nothing changes and no error is raised.
  @Override
  public Object updateCityConfigData(@NonNull final String cityHash,
      @NonNull final String translationsHash, @NonNull final String versionValidTill,
      final int cityId, final boolean shouldCheckHubsStopTicketsCity,
      @NonNull final String cHubStopTicketHash, final Continuation<? super Unit> $completion) {
    // There are six placeholders: the five SET values in order, then cityId at position 6 for the
    // WHERE clause.
    final String _sql = "UPDATE CityConfigEntity SET cityHash = ?, cityTranslationsHash = ?, versionValidTill = ?, shouldCheckCHubStopTicketsCity = ?, cHubStopTicketHash = ? WHERE cityId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The string parameters are declared non-null, but the code still checks for null, and a
        // null is bound as SQL NULL.
        if (cityHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cityHash);
        }
        _argIndex = 2;
        if (translationsHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, translationsHash);
        }
        _argIndex = 3;
        if (versionValidTill == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, versionValidTill);
        }
        _argIndex = 4;
        // The parameter shouldCheckHubsStopTicketsCity is stored in the
        // shouldCheckCHubStopTicketsCity column as 1 or 0.
        final int _tmp = shouldCheckHubsStopTicketsCity ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 5;
        if (cHubStopTicketHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cHubStopTicketHash);
        }
        _argIndex = 6;
        // cityId goes last because the WHERE clause comes after the SET list.
        _stmt.bindLong(_argIndex, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Replaces only the stop-ticket hash of one city. Other columns, including the flag next to it,
  // are unchanged.
  @Override
  public Object updateCHubStopsTicketDataHash(@NonNull final String cHubStopTicketHash,
      final int cityId, final Continuation<? super Unit> $completion) {
    // The SQL spells the column chubStopTicketHash. SQLite matches column names without regard to
    // case, so this is the cHubStopTicketHash column the config adapter writes.
    final String _sql = "UPDATE CityConfigEntity SET chubStopTicketHash = ? WHERE cityId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (cHubStopTicketHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cHubStopTicketHash);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every line row of one city across all of its buckets, in its own write transaction.
  // Zero matching rows is not an error.
  @Override
  public Object deleteCityLinesByCityId(final int cityId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM LineEntity WHERE cityId = ?";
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

  // Removes every side number row of one city in a write transaction. An unknown city deletes
  // nothing.
  @Override
  public Object deleteCitySideNumbersByCityId(final int cityId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM CitySideNumberEntity WHERE cityId = ?";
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

  // Sets displayName on one city's configuration row. name, which holds the TranslatableField, and
  // every other column stay as they are.
  @Override
  public Object updateCityConfigTranslations(@NonNull final String displayName, final int cityId,
      final Continuation<? super Unit> $completion) {
    // displayName fills position 1 and cityId position 2.
    final String _sql = "UPDATE CityConfigEntity SET displayName =? WHERE cityId =?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (displayName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, displayName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, cityId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteWejherowoQrCode(final int id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM WejherowoQrCodes WHERE id != ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that this DAO needs no converter instances supplied through the database builder: the
  // converters here are either called statically or created as a field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
