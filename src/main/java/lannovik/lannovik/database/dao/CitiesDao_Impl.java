/*
 * Stores, updates and reads City rows in the city table through Room, converting each City field
 * to and from a column. Writes go through one of four paths: a batch INSERT OR REPLACE, a batch
 * delete matched on id and language, a statement that moves the current-city flag to one id, and a
 * partial update of seven columns matched on language and name. Every write runs inside its own
 * database transaction, and each read binds its arguments to a pooled query, walks the cursor and
 * always closes the cursor and releases the query. Three static converters turn the purchase type,
 * location and ticket-side list into text columns and back.
 */
package lannovik.lannovik.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lannovik.lannovik.database.converters.CityLocationTypeConverter;
import lannovik.lannovik.database.converters.CityOneTimeTicketSideListConverter;
import lannovik.lannovik.database.converters.CityPurchaseTypeConverter;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.city.OneTimeTicketSide;

/**
 * Implements CitiesDao on top of one RoomDatabase, holding a prebuilt adapter or shared statement
 * per write path and building read queries per call. All methods here block the calling thread,
 * since each calls straight into the database without any threading of its own. Three read methods
 * map the same 49 columns onto a City in the same order, so a new column must be added to each of
 * them and to the insert bind.
 */
@SuppressWarnings("unchecked")
public final class CitiesDao_Impl implements CitiesDao {
  /**
   * The database that every adapter, shared statement and query in this class is built on. It also
   * supplies the transaction calls, so all writes share its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Batch inserter built once in the constructor and reused by insertCity. It compiles the INSERT
   * OR REPLACE query and fills it from one City at a time through its bind method, so the column
   * order in the query and the bind indices must stay in step.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCity;

  /**
   * Deleter built once in the constructor and used by deleteOldCities. It matches rows on both id
   * and cityLang, so deleting a City only removes its row for that one language.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCity;

  /**
   * Reusable UPDATE that rewrites isCurrentCity on every row of the table. setAsCurrentCity
   * acquires it, binds the chosen id and releases it after the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetAsCurrentCity;

  /**
   * Reusable UPDATE of seven columns for rows matched by language and name. updateCity binds all
   * nine placeholders and releases it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCity;

  /**
   * Builds the four write objects against the given database; no SQL runs here, since each query
   * is compiled only when its adapter or statement is first used.
   */
  public CitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row clashing with an existing key is replaced as a whole, so
        // every one of the 49 columns is taken from the new City, not merged with the stored row.
        // The column list order fixes the placeholder numbers that bind uses, from 1 for id to 49
        // for isCurrentCity.
        return "INSERT OR REPLACE INTO `City` (`id`,`name`,`longitude`,`latitude`,`isOneTimeTicket`,`purchaseTicketUrl`,`contactFormUrl`,`isPinRequired`,`pinInputTime`,`pinCityTrials`,`isCityLockWhenPinInvalid`,`isCityLockWhenReturningFromPayu`,`isCityPaymentTimerVisible`,`isCityLockWhenExceedTimeToStartOrder`,`timeForCityLockWhenPinInvalid`,`timeForCityLockWhenExceedOrderTime`,`timeForCityLockWhenDismissPayment`,`hasDailyCodes`,`isCityHasTicketBuySession`,`cityAvailableSessionTrials`,`citySessionTimeSeconds`,`citySessionBlockingTimeSeconds`,`cityHasOneTimeTicketOwnDailyCodes`,`referenceId`,`checkinPattern`,`cityTagName`,`isCityOneTimeTicketPurchaseAllowed`,`isCityOnTimeTicketActivationAllowed`,`scanActicationTimeInSeconds`,`cityActivationBlockingTimeInSeconds`,`isGlobalQrScanButtonVisible`,`cityPurchaseType`,`isCityPeriodicalAvailable`,`cityType`,`cityHasTakeAndDrive`,`isTransportTypePickRequired`,`cityLocation`,`mobileFilterP1`,`mobileFilterP2`,`mobileFilterP3`,`mobileFilterP4`,`isSidePickRequired`,`isSidePickListOpen`,`oneTimeTicketSideList`,`timeForCompletePaymentAfterQrScan`,`isNotSuccessfullPaymentLockCity`,`isNotSuccesfullPaymentBlockTimeSeconds`,`cityLang`,`isCurrentCity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        // Fills all 49 placeholders from one City. Each index must match the position of its
        // column in the INSERT list above; for example index 24 is referenceId because it is the
        // 24th column named there.
        stmt.bindLong(1, value.getId());
        // Nullable text fields are bound as SQL NULL when absent instead of passing null to
        // bindString, and read back later as null through the cursor isNull checks.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Coordinates are stored as floating point values, so they keep their double precision
        // across a write and a read.
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getLatitude());
        final int _tmp;
        // Booleans have no SQL type here; true is stored as 1 and false as 0, and the readers
        // below turn any non-zero stored value back into true.
        _tmp = value.isOneTimeTicket() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getPurchaseTicketUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPurchaseTicketUrl());
        }
        if (value.getContactFormUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactFormUrl());
        }
        final int _tmp_1;
        _tmp_1 = value.isPinRequired() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Whole-number settings such as times and trial counts are bound with bindLong, which
        // widens each int without changing its value.
        stmt.bindLong(9, value.getPinInputTime());
        stmt.bindLong(10, value.getPinCityTrials());
        final int _tmp_2;
        _tmp_2 = value.isCityLockWhenPinInvalid() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCityLockWhenReturningFromPayu() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCityPaymentTimerVisible() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isCityLockWhenExceedTimeToStartOrder() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        stmt.bindLong(15, value.getTimeForCityLockWhenPinInvalid());
        stmt.bindLong(16, value.getTimeForCityLockWhenExceedOrderTime());
        stmt.bindLong(17, value.getTimeForCityLockWhenDismissPayment());
        final int _tmp_6;
        _tmp_6 = value.hasDailyCodes() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCityHasTicketBuySession() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        stmt.bindLong(20, value.getCityAvailableSessionTrials());
        stmt.bindLong(21, value.getCitySessionTimeSeconds());
        stmt.bindLong(22, value.getCitySessionBlockingTimeSeconds());
        final int _tmp_8;
        _tmp_8 = value.getCityHasOneTimeTicketOwnDailyCodes() ? 1 : 0;
        stmt.bindLong(23, _tmp_8);
        stmt.bindLong(24, value.getReferenceId());
        if (value.getCheckinPattern() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCheckinPattern());
        }
        if (value.getCityTagName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCityTagName());
        }
        final int _tmp_9;
        _tmp_9 = value.isCityOneTimeTicketPurchaseAllowed() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isCityOnTimeTicketActivationAllowed() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
        stmt.bindLong(29, value.getScanActicationTimeInSeconds());
        stmt.bindLong(30, value.getCityActivationBlockingTimeInSeconds());
        final int _tmp_11;
        _tmp_11 = value.isGlobalQrScanButtonVisible() ? 1 : 0;
        stmt.bindLong(31, _tmp_11);
        final String _tmp_12;
        // The purchase type is turned into text by its converter; if the converter yields null the
        // column is written as NULL, and reading passes that NULL back through toCityPurchaseType.
        _tmp_12 = CityPurchaseTypeConverter.fromCityPurchaseType(value.getCityPurchaseType());
        if (_tmp_12 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_12);
        }
        final int _tmp_13;
        _tmp_13 = value.isCityPeriodicalAvailable() ? 1 : 0;
        stmt.bindLong(33, _tmp_13);
        stmt.bindLong(34, value.getCityType());
        final int _tmp_14;
        _tmp_14 = value.isCityHasTakeAndDrive() ? 1 : 0;
        stmt.bindLong(35, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isTransportTypePickRequired() ? 1 : 0;
        stmt.bindLong(36, _tmp_15);
        final String _tmp_16;
        // The location is stored as the text its converter produces, with NULL when the converter
        // returns null, mirroring the purchase-type column.
        _tmp_16 = CityLocationTypeConverter.fromCityLocationType(value.getCityLocation());
        if (_tmp_16 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_16);
        }
        if (value.getMobileFilterP1() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMobileFilterP1());
        }
        if (value.getMobileFilterP2() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMobileFilterP2());
        }
        if (value.getMobileFilterP3() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getMobileFilterP3());
        }
        if (value.getMobileFilterP4() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMobileFilterP4());
        }
        final int _tmp_17;
        _tmp_17 = value.isSidePickRequired() ? 1 : 0;
        stmt.bindLong(42, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isSidePickListOpen() ? 1 : 0;
        stmt.bindLong(43, _tmp_18);
        final String _tmp_19;
        // The whole list of ticket sides is packed into a single text column by its converter, so
        // the list is stored and replaced as one value, never row by row.
        _tmp_19 = CityOneTimeTicketSideListConverter.fromCityOneTimeTicketSideList(value.getOneTimeTicketSideList());
        if (_tmp_19 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_19);
        }
        stmt.bindLong(45, value.getTimeForCompletePaymentAfterQrScan());
        final int _tmp_20;
        _tmp_20 = value.isNotSuccessfullPaymentLockCity() ? 1 : 0;
        stmt.bindLong(46, _tmp_20);
        // The getter name differs slightly in spelling from the column name; binding depends only
        // on index 47, not on the names matching.
        stmt.bindLong(47, value.getIsNotSuccesfullPaymentBlockTimeSeconds());
        if (value.getCityLang() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getCityLang());
        }
        final int _tmp_21;
        // The current-city flag comes from the City passed in, so re-inserting a city whose
        // isCurrentCity is false clears a flag set earlier by setAsCurrentCity for that row.
        _tmp_21 = value.isCurrentCity() ? 1 : 0;
        stmt.bindLong(49, _tmp_21);
      }
    };
    this.__deletionAdapterOfCity = new EntityDeletionOrUpdateAdapter<City>(__db) {
      @Override
      public String createQuery() {
        // Matching on both id and cityLang removes a single language row of a city. In SQL a
        // comparison with NULL is never true, so a City with a null cityLang deletes nothing.
        return "DELETE FROM `City` WHERE `id` = ? AND `cityLang` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        // Binds only the two key values; the other fields of the City play no part in which row is
        // deleted.
        stmt.bindLong(1, value.getId());
        // A null language is bound as NULL, which the equality test in the WHERE clause never
        // matches, so the delete for that City is a no-op.
        if (value.getCityLang() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityLang());
        }
      }
    };
    // The statement has no cityLang condition, so the flag is set on the matching id in every
    // language at once. For example, after a call with 7, rows with id 7 in both languages hold 1,
    // and every other row holds 0.
    this.__preparedStmtOfSetAsCurrentCity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags only the row whose id equals the bound value as current, clears all others
        final String _query = "UPDATE city SET isCurrentCity = ? == id";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates only the seven listed columns and leaves the other 42 as stored. Rows are chosen
        // by cityLang and name, not by id, so placeholders 1 to 7 are the new values, 8 is the
        // language and 9 is the name; every row sharing that language and name is changed.
        final String _query = "\n"
                + "        UPDATE city SET \n"
                + "        oneTimeTicketSideList = ?,\n"
                + "        timeForCompletePaymentAfterQrScan = ?,\n"
                + "        isNotSuccessfullPaymentLockCity = ?,\n"
                + "        isNotSuccesfullPaymentBlockTimeSeconds = ?,\n"
                + "        scanActicationTimeInSeconds = ?,\n"
                + "        cityActivationBlockingTimeInSeconds = ?,\n"
                + "        checkinPattern = ?\n"
                + "        WHERE cityLang == ? \n"
                + "        AND name == ?\n"
                + "    ";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every City is stored or, if any insert
   * throws, none are; an empty list commits a transaction that changed nothing.
   */
  @Override
  public void insertCity(List<? extends City> cities) {
    // Room check that rejects this blocking call when made inside a suspending transaction; it
    // runs before the transaction so the failure happens with nothing changed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per City in list order; if two entries share a key, the
      // later one replaces the earlier one.
      __insertionAdapterOfCity.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached,
      // and rolls back otherwise, so an exception from insert undoes the earlier rows of the
      // batch.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given City by its id and language in one transaction, so a failure part way
   * leaves all rows in place. Cities with no matching row are skipped without error.
   */
  @Override
  public void deleteOldCities(List<? extends City> cities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per City; the row count it returns is not used here.
      __deletionAdapterOfCity.handleMultiple(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Moves the current-city flag to the given id by rewriting isCurrentCity on all rows in one
   * statement and one transaction. An id with no row clears the flag everywhere, leaving
   * getSelectedCity to return null for every language.
   */
  @Override
  public void setAsCurrentCity(int cityId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, so binding and executing here reuses one
    // statement across calls; it must be released after use or later callers fall back to
    // compiling a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsCurrentCity.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; binding does not touch the table, so its order
    // relative to beginTransaction does not change the result.
    _stmt.bindLong(_argIndex, cityId);
    __db.beginTransaction();
    try {
      // Runs the UPDATE across the table; the affected row count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction inside finally so the statement goes back even when the
      // update throws.
      __preparedStmtOfSetAsCurrentCity.release(_stmt);
    }
  }

  /**
   * Overwrites seven settings on every row whose cityLang equals cityLang and whose name equals
   * cityName. Values are bound by position, not by name: the third argument fills
   * isNotSuccessfullPaymentLockCity, the fourth isNotSuccesfullPaymentBlockTimeSeconds, the fifth
   * scanActicationTimeInSeconds and the sixth cityActivationBlockingTimeInSeconds. If either match
   * value is null, the WHERE clause matches nothing and no row changes.
   */
  @Override
  public void updateCity(List<OneTimeTicketSide> oneTimeTicketSideList,
      String cityLang, String cityName, int timeForCompletedPaymentAfterQrScan,
      boolean hidePaymentVoucherWhenCompletedQrPaymentUnsuccessfully,
      int blockCityTimeAfterSuccessfulQrScanPaymentSeconds,
      int timeBetweenPaymentAndActivationSeconds,
      int actionsBlockCityActivatingOneTimeTicketSeconds, String checkinPattern) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCity.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The side list goes through the same converter as the insert path, so a list stored here
    // reads back in the same form; a null result is stored as NULL.
    _tmp = CityOneTimeTicketSideListConverter.fromCityOneTimeTicketSideList(oneTimeTicketSideList);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeForCompletedPaymentAfterQrScan);
    _argIndex = 3;
    final int _tmp_1;
    // The boolean is stored as 1 for true and 0 for false, in the same encoding the insert path
    // uses.
    _tmp_1 = hidePaymentVoucherWhenCompletedQrPaymentUnsuccessfully ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, blockCityTimeAfterSuccessfulQrScanPaymentSeconds);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, timeBetweenPaymentAndActivationSeconds);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, actionsBlockCityActivatingOneTimeTicketSeconds);
    _argIndex = 7;
    if (checkinPattern == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, checkinPattern);
    }
    // The two match values fill the last placeholders, 8 and 9, because they appear after the SET
    // list in the query text.
    _argIndex = 8;
    if (cityLang == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityLang);
    }
    _argIndex = 9;
    if (cityName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cityName);
    }
    // The single UPDATE runs in its own transaction, so either all matched rows take the new
    // values or none do.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCity.release(_stmt);
    }
  }

  /**
   * Returns every row whose cityLang equals lang, each mapped to a new City, in the order the
   * database returns them. No matching rows gives an empty list, not null.
   */
  @Override
  public List<City> getCitiesInProperLang(String lang) {
    // SELECT * returns all columns of the table; the mapping below locates each needed column by
    // name, so extra columns are ignored and a missing one fails the call.
    final String _sql = "SELECT * from city WHERE cityLang=?";
    // Takes a query object from Room's pool sized for one argument; it goes back to the pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lang is bound as NULL, and cityLang=NULL is never true in SQL, so a null lang yields
    // an empty list.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    __db.assertNotSuspendingTransaction();
    // Executes the query directly on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the row loop; each lookup throws if the
      // column is absent, so a schema without any of the 49 columns fails before any City is
      // built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfIsOneTimeTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "isOneTimeTicket");
      final int _cursorIndexOfPurchaseTicketUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTicketUrl");
      final int _cursorIndexOfContactFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactFormUrl");
      final int _cursorIndexOfIsPinRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinRequired");
      final int _cursorIndexOfPinInputTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pinInputTime");
      final int _cursorIndexOfPinCityTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCityTrials");
      final int _cursorIndexOfIsCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenPinInvalid");
      final int _cursorIndexOfIsCityLockWhenReturningFromPayu = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenReturningFromPayu");
      final int _cursorIndexOfIsCityPaymentTimerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPaymentTimerVisible");
      final int _cursorIndexOfIsCityLockWhenExceedTimeToStartOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenExceedTimeToStartOrder");
      final int _cursorIndexOfTimeForCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenPinInvalid");
      final int _cursorIndexOfTimeForCityLockWhenExceedOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenExceedOrderTime");
      final int _cursorIndexOfTimeForCityLockWhenDismissPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenDismissPayment");
      final int _cursorIndexOfHasDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDailyCodes");
      final int _cursorIndexOfIsCityHasTicketBuySession = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityHasTicketBuySession");
      final int _cursorIndexOfCityAvailableSessionTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "cityAvailableSessionTrials");
      final int _cursorIndexOfCitySessionTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionTimeSeconds");
      final int _cursorIndexOfCitySessionBlockingTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionBlockingTimeSeconds");
      final int _cursorIndexOfCityHasOneTimeTicketOwnDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasOneTimeTicketOwnDailyCodes");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfCheckinPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinPattern");
      final int _cursorIndexOfCityTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityTagName");
      final int _cursorIndexOfIsCityOneTimeTicketPurchaseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOneTimeTicketPurchaseAllowed");
      final int _cursorIndexOfIsCityOnTimeTicketActivationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOnTimeTicketActivationAllowed");
      final int _cursorIndexOfScanActicationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "scanActicationTimeInSeconds");
      final int _cursorIndexOfCityActivationBlockingTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cityActivationBlockingTimeInSeconds");
      final int _cursorIndexOfIsGlobalQrScanButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobalQrScanButtonVisible");
      final int _cursorIndexOfCityPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityPurchaseType");
      final int _cursorIndexOfIsCityPeriodicalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPeriodicalAvailable");
      final int _cursorIndexOfCityType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityType");
      final int _cursorIndexOfCityHasTakeAndDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasTakeAndDrive");
      final int _cursorIndexOfIsTransportTypePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransportTypePickRequired");
      final int _cursorIndexOfCityLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLocation");
      final int _cursorIndexOfMobileFilterP1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP1");
      final int _cursorIndexOfMobileFilterP2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP2");
      final int _cursorIndexOfMobileFilterP3 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP3");
      final int _cursorIndexOfMobileFilterP4 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP4");
      final int _cursorIndexOfIsSidePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickRequired");
      final int _cursorIndexOfIsSidePickListOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickListOpen");
      final int _cursorIndexOfOneTimeTicketSideList = CursorUtil.getColumnIndexOrThrow(_cursor, "oneTimeTicketSideList");
      final int _cursorIndexOfTimeForCompletePaymentAfterQrScan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCompletePaymentAfterQrScan");
      final int _cursorIndexOfIsNotSuccessfullPaymentLockCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccessfullPaymentLockCity");
      final int _cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccesfullPaymentBlockTimeSeconds");
      final int _cursorIndexOfCityLang = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLang");
      final int _cursorIndexOfIsCurrentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentCity");
      final List<City> _result;
      // The list is sized to the cursor's row count so adding each City does not trigger regrowth.
      _result = new ArrayList<City>(_cursor.getCount());
      // moveToNext starts before the first row and returns false when the rows run out, so the
      // loop body runs once per matching row and never on an empty result.
      while(_cursor.moveToNext()) {
        final City _item;
        _item = new City();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // Text columns are checked with isNull first so a stored NULL becomes a null field instead
        // of depending on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final boolean _tmpIsOneTimeTicket;
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false,
        // matching the 1 or 0 written by the insert and update paths.
        _tmpIsOneTimeTicket = _cursor.getInt(_cursorIndexOfIsOneTimeTicket) != 0;
        _item.setOneTimeTicket(_tmpIsOneTimeTicket);
        final String _tmpPurchaseTicketUrl;
        if (_cursor.isNull(_cursorIndexOfPurchaseTicketUrl)) {
          _tmpPurchaseTicketUrl = null;
        } else {
          _tmpPurchaseTicketUrl = _cursor.getString(_cursorIndexOfPurchaseTicketUrl);
        }
        _item.setPurchaseTicketUrl(_tmpPurchaseTicketUrl);
        final String _tmpContactFormUrl;
        if (_cursor.isNull(_cursorIndexOfContactFormUrl)) {
          _tmpContactFormUrl = null;
        } else {
          _tmpContactFormUrl = _cursor.getString(_cursorIndexOfContactFormUrl);
        }
        _item.setContactFormUrl(_tmpContactFormUrl);
        final boolean _tmpIsPinRequired;
        _tmpIsPinRequired = _cursor.getInt(_cursorIndexOfIsPinRequired) != 0;
        _item.setPinRequired(_tmpIsPinRequired);
        final int _tmpPinInputTime;
        _tmpPinInputTime = _cursor.getInt(_cursorIndexOfPinInputTime);
        _item.setPinInputTime(_tmpPinInputTime);
        final int _tmpPinCityTrials;
        _tmpPinCityTrials = _cursor.getInt(_cursorIndexOfPinCityTrials);
        _item.setPinCityTrials(_tmpPinCityTrials);
        final boolean _tmpIsCityLockWhenPinInvalid;
        _tmpIsCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfIsCityLockWhenPinInvalid) != 0;
        _item.setCityLockWhenPinInvalid(_tmpIsCityLockWhenPinInvalid);
        final boolean _tmpIsCityLockWhenReturningFromPayu;
        _tmpIsCityLockWhenReturningFromPayu = _cursor.getInt(_cursorIndexOfIsCityLockWhenReturningFromPayu) != 0;
        _item.setCityLockWhenReturningFromPayu(_tmpIsCityLockWhenReturningFromPayu);
        final boolean _tmpIsCityPaymentTimerVisible;
        _tmpIsCityPaymentTimerVisible = _cursor.getInt(_cursorIndexOfIsCityPaymentTimerVisible) != 0;
        _item.setCityPaymentTimerVisible(_tmpIsCityPaymentTimerVisible);
        final boolean _tmpIsCityLockWhenExceedTimeToStartOrder;
        _tmpIsCityLockWhenExceedTimeToStartOrder = _cursor.getInt(_cursorIndexOfIsCityLockWhenExceedTimeToStartOrder) != 0;
        _item.setCityLockWhenExceedTimeToStartOrder(_tmpIsCityLockWhenExceedTimeToStartOrder);
        final int _tmpTimeForCityLockWhenPinInvalid;
        _tmpTimeForCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenPinInvalid);
        _item.setTimeForCityLockWhenPinInvalid(_tmpTimeForCityLockWhenPinInvalid);
        final int _tmpTimeForCityLockWhenExceedOrderTime;
        _tmpTimeForCityLockWhenExceedOrderTime = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenExceedOrderTime);
        _item.setTimeForCityLockWhenExceedOrderTime(_tmpTimeForCityLockWhenExceedOrderTime);
        final int _tmpTimeForCityLockWhenDismissPayment;
        _tmpTimeForCityLockWhenDismissPayment = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenDismissPayment);
        _item.setTimeForCityLockWhenDismissPayment(_tmpTimeForCityLockWhenDismissPayment);
        final boolean _tmpHasDailyCodes;
        _tmpHasDailyCodes = _cursor.getInt(_cursorIndexOfHasDailyCodes) != 0;
        _item.setHasDailyCodes(_tmpHasDailyCodes);
        final boolean _tmpIsCityHasTicketBuySession;
        _tmpIsCityHasTicketBuySession = _cursor.getInt(_cursorIndexOfIsCityHasTicketBuySession) != 0;
        _item.setCityHasTicketBuySession(_tmpIsCityHasTicketBuySession);
        final int _tmpCityAvailableSessionTrials;
        _tmpCityAvailableSessionTrials = _cursor.getInt(_cursorIndexOfCityAvailableSessionTrials);
        _item.setCityAvailableSessionTrials(_tmpCityAvailableSessionTrials);
        final int _tmpCitySessionTimeSeconds;
        _tmpCitySessionTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionTimeSeconds);
        _item.setCitySessionTimeSeconds(_tmpCitySessionTimeSeconds);
        final int _tmpCitySessionBlockingTimeSeconds;
        _tmpCitySessionBlockingTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionBlockingTimeSeconds);
        _item.setCitySessionBlockingTimeSeconds(_tmpCitySessionBlockingTimeSeconds);
        final boolean _tmpCityHasOneTimeTicketOwnDailyCodes;
        final int _tmp;
        // Same non-zero test as the other flags, read into a temporary first.
        _tmp = _cursor.getInt(_cursorIndexOfCityHasOneTimeTicketOwnDailyCodes);
        _tmpCityHasOneTimeTicketOwnDailyCodes = _tmp != 0;
        _item.setCityHasOneTimeTicketOwnDailyCodes(_tmpCityHasOneTimeTicketOwnDailyCodes);
        final int _tmpReferenceId;
        _tmpReferenceId = _cursor.getInt(_cursorIndexOfReferenceId);
        _item.setReferenceId(_tmpReferenceId);
        final String _tmpCheckinPattern;
        if (_cursor.isNull(_cursorIndexOfCheckinPattern)) {
          _tmpCheckinPattern = null;
        } else {
          _tmpCheckinPattern = _cursor.getString(_cursorIndexOfCheckinPattern);
        }
        _item.setCheckinPattern(_tmpCheckinPattern);
        final String _tmpCityTagName;
        if (_cursor.isNull(_cursorIndexOfCityTagName)) {
          _tmpCityTagName = null;
        } else {
          _tmpCityTagName = _cursor.getString(_cursorIndexOfCityTagName);
        }
        _item.setCityTagName(_tmpCityTagName);
        final boolean _tmpIsCityOneTimeTicketPurchaseAllowed;
        _tmpIsCityOneTimeTicketPurchaseAllowed = _cursor.getInt(_cursorIndexOfIsCityOneTimeTicketPurchaseAllowed) != 0;
        _item.setCityOneTimeTicketPurchaseAllowed(_tmpIsCityOneTimeTicketPurchaseAllowed);
        final boolean _tmpIsCityOnTimeTicketActivationAllowed;
        _tmpIsCityOnTimeTicketActivationAllowed = _cursor.getInt(_cursorIndexOfIsCityOnTimeTicketActivationAllowed) != 0;
        _item.setCityOnTimeTicketActivationAllowed(_tmpIsCityOnTimeTicketActivationAllowed);
        final int _tmpScanActicationTimeInSeconds;
        _tmpScanActicationTimeInSeconds = _cursor.getInt(_cursorIndexOfScanActicationTimeInSeconds);
        _item.setScanActicationTimeInSeconds(_tmpScanActicationTimeInSeconds);
        final int _tmpCityActivationBlockingTimeInSeconds;
        _tmpCityActivationBlockingTimeInSeconds = _cursor.getInt(_cursorIndexOfCityActivationBlockingTimeInSeconds);
        _item.setCityActivationBlockingTimeInSeconds(_tmpCityActivationBlockingTimeInSeconds);
        final boolean _tmpIsGlobalQrScanButtonVisible;
        _tmpIsGlobalQrScanButtonVisible = _cursor.getInt(_cursorIndexOfIsGlobalQrScanButtonVisible) != 0;
        _item.setGlobalQrScanButtonVisible(_tmpIsGlobalQrScanButtonVisible);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCityPurchaseType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCityPurchaseType);
        }
        // The stored text or null is handed to the converter, which rebuilds the purchase type
        // written by fromCityPurchaseType.
        _item.setCityPurchaseType(CityPurchaseTypeConverter.toCityPurchaseType(_tmp_1));
        final boolean _tmpIsCityPeriodicalAvailable;
        _tmpIsCityPeriodicalAvailable = _cursor.getInt(_cursorIndexOfIsCityPeriodicalAvailable) != 0;
        _item.setCityPeriodicalAvailable(_tmpIsCityPeriodicalAvailable);
        final int _tmpCityType;
        _tmpCityType = _cursor.getInt(_cursorIndexOfCityType);
        _item.setCityType(_tmpCityType);
        final boolean _tmpCityHasTakeAndDrive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCityHasTakeAndDrive);
        _tmpCityHasTakeAndDrive = _tmp_2 != 0;
        _item.setCityHasTakeAndDrive(_tmpCityHasTakeAndDrive);
        final boolean _tmpIsTransportTypePickRequired;
        _tmpIsTransportTypePickRequired = _cursor.getInt(_cursorIndexOfIsTransportTypePickRequired) != 0;
        _item.setTransportTypePickRequired(_tmpIsTransportTypePickRequired);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCityLocation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCityLocation);
        }
        _item.setCityLocation(CityLocationTypeConverter.toCityLocationType(_tmp_3));
        final String _tmpMobileFilterP1;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP1)) {
          _tmpMobileFilterP1 = null;
        } else {
          _tmpMobileFilterP1 = _cursor.getString(_cursorIndexOfMobileFilterP1);
        }
        _item.setMobileFilterP1(_tmpMobileFilterP1);
        final String _tmpMobileFilterP2;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP2)) {
          _tmpMobileFilterP2 = null;
        } else {
          _tmpMobileFilterP2 = _cursor.getString(_cursorIndexOfMobileFilterP2);
        }
        _item.setMobileFilterP2(_tmpMobileFilterP2);
        final String _tmpMobileFilterP3;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP3)) {
          _tmpMobileFilterP3 = null;
        } else {
          _tmpMobileFilterP3 = _cursor.getString(_cursorIndexOfMobileFilterP3);
        }
        _item.setMobileFilterP3(_tmpMobileFilterP3);
        final String _tmpMobileFilterP4;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP4)) {
          _tmpMobileFilterP4 = null;
        } else {
          _tmpMobileFilterP4 = _cursor.getString(_cursorIndexOfMobileFilterP4);
        }
        _item.setMobileFilterP4(_tmpMobileFilterP4);
        final boolean _tmpIsSidePickRequired;
        _tmpIsSidePickRequired = _cursor.getInt(_cursorIndexOfIsSidePickRequired) != 0;
        _item.setSidePickRequired(_tmpIsSidePickRequired);
        final boolean _tmpIsSidePickListOpen;
        _tmpIsSidePickListOpen = _cursor.getInt(_cursorIndexOfIsSidePickListOpen) != 0;
        _item.setSidePickListOpen(_tmpIsSidePickListOpen);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOneTimeTicketSideList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOneTimeTicketSideList);
        }
        // The single text column is unpacked by the converter back into a list of ticket sides,
        // reversing fromCityOneTimeTicketSideList.
        _item.setOneTimeTicketSideList(CityOneTimeTicketSideListConverter.toCityOneTimeTicketSideList(_tmp_4));
        final int _tmpTimeForCompletePaymentAfterQrScan;
        _tmpTimeForCompletePaymentAfterQrScan = _cursor.getInt(_cursorIndexOfTimeForCompletePaymentAfterQrScan);
        _item.setTimeForCompletePaymentAfterQrScan(_tmpTimeForCompletePaymentAfterQrScan);
        final boolean _tmpIsNotSuccessfullPaymentLockCity;
        _tmpIsNotSuccessfullPaymentLockCity = _cursor.getInt(_cursorIndexOfIsNotSuccessfullPaymentLockCity) != 0;
        _item.setNotSuccessfullPaymentLockCity(_tmpIsNotSuccessfullPaymentLockCity);
        final int _tmpIsNotSuccesfullPaymentBlockTimeSeconds;
        _tmpIsNotSuccesfullPaymentBlockTimeSeconds = _cursor.getInt(_cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds);
        _item.setIsNotSuccesfullPaymentBlockTimeSeconds(_tmpIsNotSuccesfullPaymentBlockTimeSeconds);
        final String _tmpCityLang;
        if (_cursor.isNull(_cursorIndexOfCityLang)) {
          _tmpCityLang = null;
        } else {
          _tmpCityLang = _cursor.getString(_cursorIndexOfCityLang);
        }
        _item.setCityLang(_tmpCityLang);
        final boolean _tmpIsCurrentCity;
        _tmpIsCurrentCity = _cursor.getInt(_cursorIndexOfIsCurrentCity) != 0;
        // The flag reflects the last setAsCurrentCity call or the last insert of this row,
        // whichever wrote it later.
        _item.setCurrentCity(_tmpIsCurrentCity);
        _result.add(_item);
      }
      // The list is returned from inside try, so the finally block still closes the cursor before
      // the caller gets it.
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool; both happen even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the City flagged as current for the given language, or null when none is flagged. If
   * more than one row matches, only the first one the cursor returns is mapped and the rest are
   * ignored.
   */
  @Override
  public City getSelectedCity(String lang) {
    // LIKE 1 compares the flag as text, so a row matches when isCurrentCity holds 1. For example
    // with rows (3, en, 1) and (5, en, 0), lang en gives city 3, while a language with no flagged
    // row gives null.
    final String _sql = "SELECT * from city WHERE cityLang=? AND isCurrentCity LIKE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // The blocking-call check runs after binding but before the query, so a rejected call never
    // opens a cursor.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread like the list query; the cursor holds at most the matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 49 lookups as in getCitiesInProperLang; a missing column throws here before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfIsOneTimeTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "isOneTimeTicket");
      final int _cursorIndexOfPurchaseTicketUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTicketUrl");
      final int _cursorIndexOfContactFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactFormUrl");
      final int _cursorIndexOfIsPinRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinRequired");
      final int _cursorIndexOfPinInputTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pinInputTime");
      final int _cursorIndexOfPinCityTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCityTrials");
      final int _cursorIndexOfIsCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenPinInvalid");
      final int _cursorIndexOfIsCityLockWhenReturningFromPayu = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenReturningFromPayu");
      final int _cursorIndexOfIsCityPaymentTimerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPaymentTimerVisible");
      final int _cursorIndexOfIsCityLockWhenExceedTimeToStartOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenExceedTimeToStartOrder");
      final int _cursorIndexOfTimeForCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenPinInvalid");
      final int _cursorIndexOfTimeForCityLockWhenExceedOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenExceedOrderTime");
      final int _cursorIndexOfTimeForCityLockWhenDismissPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenDismissPayment");
      final int _cursorIndexOfHasDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDailyCodes");
      final int _cursorIndexOfIsCityHasTicketBuySession = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityHasTicketBuySession");
      final int _cursorIndexOfCityAvailableSessionTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "cityAvailableSessionTrials");
      final int _cursorIndexOfCitySessionTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionTimeSeconds");
      final int _cursorIndexOfCitySessionBlockingTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionBlockingTimeSeconds");
      final int _cursorIndexOfCityHasOneTimeTicketOwnDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasOneTimeTicketOwnDailyCodes");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfCheckinPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinPattern");
      final int _cursorIndexOfCityTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityTagName");
      final int _cursorIndexOfIsCityOneTimeTicketPurchaseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOneTimeTicketPurchaseAllowed");
      final int _cursorIndexOfIsCityOnTimeTicketActivationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOnTimeTicketActivationAllowed");
      final int _cursorIndexOfScanActicationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "scanActicationTimeInSeconds");
      final int _cursorIndexOfCityActivationBlockingTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cityActivationBlockingTimeInSeconds");
      final int _cursorIndexOfIsGlobalQrScanButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobalQrScanButtonVisible");
      final int _cursorIndexOfCityPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityPurchaseType");
      final int _cursorIndexOfIsCityPeriodicalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPeriodicalAvailable");
      final int _cursorIndexOfCityType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityType");
      final int _cursorIndexOfCityHasTakeAndDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasTakeAndDrive");
      final int _cursorIndexOfIsTransportTypePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransportTypePickRequired");
      final int _cursorIndexOfCityLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLocation");
      final int _cursorIndexOfMobileFilterP1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP1");
      final int _cursorIndexOfMobileFilterP2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP2");
      final int _cursorIndexOfMobileFilterP3 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP3");
      final int _cursorIndexOfMobileFilterP4 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP4");
      final int _cursorIndexOfIsSidePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickRequired");
      final int _cursorIndexOfIsSidePickListOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickListOpen");
      final int _cursorIndexOfOneTimeTicketSideList = CursorUtil.getColumnIndexOrThrow(_cursor, "oneTimeTicketSideList");
      final int _cursorIndexOfTimeForCompletePaymentAfterQrScan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCompletePaymentAfterQrScan");
      final int _cursorIndexOfIsNotSuccessfullPaymentLockCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccessfullPaymentLockCity");
      final int _cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccesfullPaymentBlockTimeSeconds");
      final int _cursorIndexOfCityLang = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLang");
      final int _cursorIndexOfIsCurrentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentCity");
      final City _result;
      // moveToFirst is false on an empty result, which sends control to the null branch; otherwise
      // only this first row is turned into a City.
      if(_cursor.moveToFirst()) {
        _result = new City();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final boolean _tmpIsOneTimeTicket;
        _tmpIsOneTimeTicket = _cursor.getInt(_cursorIndexOfIsOneTimeTicket) != 0;
        _result.setOneTimeTicket(_tmpIsOneTimeTicket);
        final String _tmpPurchaseTicketUrl;
        if (_cursor.isNull(_cursorIndexOfPurchaseTicketUrl)) {
          _tmpPurchaseTicketUrl = null;
        } else {
          _tmpPurchaseTicketUrl = _cursor.getString(_cursorIndexOfPurchaseTicketUrl);
        }
        _result.setPurchaseTicketUrl(_tmpPurchaseTicketUrl);
        final String _tmpContactFormUrl;
        if (_cursor.isNull(_cursorIndexOfContactFormUrl)) {
          _tmpContactFormUrl = null;
        } else {
          _tmpContactFormUrl = _cursor.getString(_cursorIndexOfContactFormUrl);
        }
        _result.setContactFormUrl(_tmpContactFormUrl);
        final boolean _tmpIsPinRequired;
        _tmpIsPinRequired = _cursor.getInt(_cursorIndexOfIsPinRequired) != 0;
        _result.setPinRequired(_tmpIsPinRequired);
        final int _tmpPinInputTime;
        _tmpPinInputTime = _cursor.getInt(_cursorIndexOfPinInputTime);
        _result.setPinInputTime(_tmpPinInputTime);
        final int _tmpPinCityTrials;
        _tmpPinCityTrials = _cursor.getInt(_cursorIndexOfPinCityTrials);
        _result.setPinCityTrials(_tmpPinCityTrials);
        final boolean _tmpIsCityLockWhenPinInvalid;
        _tmpIsCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfIsCityLockWhenPinInvalid) != 0;
        _result.setCityLockWhenPinInvalid(_tmpIsCityLockWhenPinInvalid);
        final boolean _tmpIsCityLockWhenReturningFromPayu;
        _tmpIsCityLockWhenReturningFromPayu = _cursor.getInt(_cursorIndexOfIsCityLockWhenReturningFromPayu) != 0;
        _result.setCityLockWhenReturningFromPayu(_tmpIsCityLockWhenReturningFromPayu);
        final boolean _tmpIsCityPaymentTimerVisible;
        _tmpIsCityPaymentTimerVisible = _cursor.getInt(_cursorIndexOfIsCityPaymentTimerVisible) != 0;
        _result.setCityPaymentTimerVisible(_tmpIsCityPaymentTimerVisible);
        final boolean _tmpIsCityLockWhenExceedTimeToStartOrder;
        _tmpIsCityLockWhenExceedTimeToStartOrder = _cursor.getInt(_cursorIndexOfIsCityLockWhenExceedTimeToStartOrder) != 0;
        _result.setCityLockWhenExceedTimeToStartOrder(_tmpIsCityLockWhenExceedTimeToStartOrder);
        final int _tmpTimeForCityLockWhenPinInvalid;
        _tmpTimeForCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenPinInvalid);
        _result.setTimeForCityLockWhenPinInvalid(_tmpTimeForCityLockWhenPinInvalid);
        final int _tmpTimeForCityLockWhenExceedOrderTime;
        _tmpTimeForCityLockWhenExceedOrderTime = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenExceedOrderTime);
        _result.setTimeForCityLockWhenExceedOrderTime(_tmpTimeForCityLockWhenExceedOrderTime);
        final int _tmpTimeForCityLockWhenDismissPayment;
        _tmpTimeForCityLockWhenDismissPayment = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenDismissPayment);
        _result.setTimeForCityLockWhenDismissPayment(_tmpTimeForCityLockWhenDismissPayment);
        final boolean _tmpHasDailyCodes;
        _tmpHasDailyCodes = _cursor.getInt(_cursorIndexOfHasDailyCodes) != 0;
        _result.setHasDailyCodes(_tmpHasDailyCodes);
        final boolean _tmpIsCityHasTicketBuySession;
        _tmpIsCityHasTicketBuySession = _cursor.getInt(_cursorIndexOfIsCityHasTicketBuySession) != 0;
        _result.setCityHasTicketBuySession(_tmpIsCityHasTicketBuySession);
        final int _tmpCityAvailableSessionTrials;
        _tmpCityAvailableSessionTrials = _cursor.getInt(_cursorIndexOfCityAvailableSessionTrials);
        _result.setCityAvailableSessionTrials(_tmpCityAvailableSessionTrials);
        final int _tmpCitySessionTimeSeconds;
        _tmpCitySessionTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionTimeSeconds);
        _result.setCitySessionTimeSeconds(_tmpCitySessionTimeSeconds);
        final int _tmpCitySessionBlockingTimeSeconds;
        _tmpCitySessionBlockingTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionBlockingTimeSeconds);
        _result.setCitySessionBlockingTimeSeconds(_tmpCitySessionBlockingTimeSeconds);
        final boolean _tmpCityHasOneTimeTicketOwnDailyCodes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCityHasOneTimeTicketOwnDailyCodes);
        _tmpCityHasOneTimeTicketOwnDailyCodes = _tmp != 0;
        _result.setCityHasOneTimeTicketOwnDailyCodes(_tmpCityHasOneTimeTicketOwnDailyCodes);
        final int _tmpReferenceId;
        _tmpReferenceId = _cursor.getInt(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpCheckinPattern;
        if (_cursor.isNull(_cursorIndexOfCheckinPattern)) {
          _tmpCheckinPattern = null;
        } else {
          _tmpCheckinPattern = _cursor.getString(_cursorIndexOfCheckinPattern);
        }
        _result.setCheckinPattern(_tmpCheckinPattern);
        final String _tmpCityTagName;
        if (_cursor.isNull(_cursorIndexOfCityTagName)) {
          _tmpCityTagName = null;
        } else {
          _tmpCityTagName = _cursor.getString(_cursorIndexOfCityTagName);
        }
        _result.setCityTagName(_tmpCityTagName);
        final boolean _tmpIsCityOneTimeTicketPurchaseAllowed;
        _tmpIsCityOneTimeTicketPurchaseAllowed = _cursor.getInt(_cursorIndexOfIsCityOneTimeTicketPurchaseAllowed) != 0;
        _result.setCityOneTimeTicketPurchaseAllowed(_tmpIsCityOneTimeTicketPurchaseAllowed);
        final boolean _tmpIsCityOnTimeTicketActivationAllowed;
        _tmpIsCityOnTimeTicketActivationAllowed = _cursor.getInt(_cursorIndexOfIsCityOnTimeTicketActivationAllowed) != 0;
        _result.setCityOnTimeTicketActivationAllowed(_tmpIsCityOnTimeTicketActivationAllowed);
        final int _tmpScanActicationTimeInSeconds;
        _tmpScanActicationTimeInSeconds = _cursor.getInt(_cursorIndexOfScanActicationTimeInSeconds);
        _result.setScanActicationTimeInSeconds(_tmpScanActicationTimeInSeconds);
        final int _tmpCityActivationBlockingTimeInSeconds;
        _tmpCityActivationBlockingTimeInSeconds = _cursor.getInt(_cursorIndexOfCityActivationBlockingTimeInSeconds);
        _result.setCityActivationBlockingTimeInSeconds(_tmpCityActivationBlockingTimeInSeconds);
        final boolean _tmpIsGlobalQrScanButtonVisible;
        _tmpIsGlobalQrScanButtonVisible = _cursor.getInt(_cursorIndexOfIsGlobalQrScanButtonVisible) != 0;
        _result.setGlobalQrScanButtonVisible(_tmpIsGlobalQrScanButtonVisible);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCityPurchaseType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCityPurchaseType);
        }
        _result.setCityPurchaseType(CityPurchaseTypeConverter.toCityPurchaseType(_tmp_1));
        final boolean _tmpIsCityPeriodicalAvailable;
        _tmpIsCityPeriodicalAvailable = _cursor.getInt(_cursorIndexOfIsCityPeriodicalAvailable) != 0;
        _result.setCityPeriodicalAvailable(_tmpIsCityPeriodicalAvailable);
        final int _tmpCityType;
        _tmpCityType = _cursor.getInt(_cursorIndexOfCityType);
        _result.setCityType(_tmpCityType);
        final boolean _tmpCityHasTakeAndDrive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCityHasTakeAndDrive);
        _tmpCityHasTakeAndDrive = _tmp_2 != 0;
        _result.setCityHasTakeAndDrive(_tmpCityHasTakeAndDrive);
        final boolean _tmpIsTransportTypePickRequired;
        _tmpIsTransportTypePickRequired = _cursor.getInt(_cursorIndexOfIsTransportTypePickRequired) != 0;
        _result.setTransportTypePickRequired(_tmpIsTransportTypePickRequired);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCityLocation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCityLocation);
        }
        _result.setCityLocation(CityLocationTypeConverter.toCityLocationType(_tmp_3));
        final String _tmpMobileFilterP1;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP1)) {
          _tmpMobileFilterP1 = null;
        } else {
          _tmpMobileFilterP1 = _cursor.getString(_cursorIndexOfMobileFilterP1);
        }
        _result.setMobileFilterP1(_tmpMobileFilterP1);
        final String _tmpMobileFilterP2;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP2)) {
          _tmpMobileFilterP2 = null;
        } else {
          _tmpMobileFilterP2 = _cursor.getString(_cursorIndexOfMobileFilterP2);
        }
        _result.setMobileFilterP2(_tmpMobileFilterP2);
        final String _tmpMobileFilterP3;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP3)) {
          _tmpMobileFilterP3 = null;
        } else {
          _tmpMobileFilterP3 = _cursor.getString(_cursorIndexOfMobileFilterP3);
        }
        _result.setMobileFilterP3(_tmpMobileFilterP3);
        final String _tmpMobileFilterP4;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP4)) {
          _tmpMobileFilterP4 = null;
        } else {
          _tmpMobileFilterP4 = _cursor.getString(_cursorIndexOfMobileFilterP4);
        }
        _result.setMobileFilterP4(_tmpMobileFilterP4);
        final boolean _tmpIsSidePickRequired;
        _tmpIsSidePickRequired = _cursor.getInt(_cursorIndexOfIsSidePickRequired) != 0;
        _result.setSidePickRequired(_tmpIsSidePickRequired);
        final boolean _tmpIsSidePickListOpen;
        _tmpIsSidePickListOpen = _cursor.getInt(_cursorIndexOfIsSidePickListOpen) != 0;
        _result.setSidePickListOpen(_tmpIsSidePickListOpen);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOneTimeTicketSideList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOneTimeTicketSideList);
        }
        _result.setOneTimeTicketSideList(CityOneTimeTicketSideListConverter.toCityOneTimeTicketSideList(_tmp_4));
        final int _tmpTimeForCompletePaymentAfterQrScan;
        _tmpTimeForCompletePaymentAfterQrScan = _cursor.getInt(_cursorIndexOfTimeForCompletePaymentAfterQrScan);
        _result.setTimeForCompletePaymentAfterQrScan(_tmpTimeForCompletePaymentAfterQrScan);
        final boolean _tmpIsNotSuccessfullPaymentLockCity;
        _tmpIsNotSuccessfullPaymentLockCity = _cursor.getInt(_cursorIndexOfIsNotSuccessfullPaymentLockCity) != 0;
        _result.setNotSuccessfullPaymentLockCity(_tmpIsNotSuccessfullPaymentLockCity);
        final int _tmpIsNotSuccesfullPaymentBlockTimeSeconds;
        _tmpIsNotSuccesfullPaymentBlockTimeSeconds = _cursor.getInt(_cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds);
        _result.setIsNotSuccesfullPaymentBlockTimeSeconds(_tmpIsNotSuccesfullPaymentBlockTimeSeconds);
        final String _tmpCityLang;
        if (_cursor.isNull(_cursorIndexOfCityLang)) {
          _tmpCityLang = null;
        } else {
          _tmpCityLang = _cursor.getString(_cursorIndexOfCityLang);
        }
        _result.setCityLang(_tmpCityLang);
        final boolean _tmpIsCurrentCity;
        _tmpIsCurrentCity = _cursor.getInt(_cursorIndexOfIsCurrentCity) != 0;
        _result.setCurrentCity(_tmpIsCurrentCity);
      } else {
        // No row for the language with the flag set gives null, so callers must handle the case
        // where no city is current.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether a City, null or an exception comes out of the try block.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one city by language and id and returns it fully mapped, or null when that pair has
   * no row. A null lang binds NULL and so always gives null.
   */
  @Override
  public City getCityByIdInProperLanguage(String lang, int id) {
    // The two placeholders are filled in order: lang first as text, then id as a number.
    final String _sql = "SELECT * from city WHERE cityLang =? AND id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    _argIndex = 2;
    // The id is widened to a long for binding, which leaves its value unchanged.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfIsOneTimeTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "isOneTimeTicket");
      final int _cursorIndexOfPurchaseTicketUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTicketUrl");
      final int _cursorIndexOfContactFormUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactFormUrl");
      final int _cursorIndexOfIsPinRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinRequired");
      final int _cursorIndexOfPinInputTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pinInputTime");
      final int _cursorIndexOfPinCityTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCityTrials");
      final int _cursorIndexOfIsCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenPinInvalid");
      final int _cursorIndexOfIsCityLockWhenReturningFromPayu = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenReturningFromPayu");
      final int _cursorIndexOfIsCityPaymentTimerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPaymentTimerVisible");
      final int _cursorIndexOfIsCityLockWhenExceedTimeToStartOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLockWhenExceedTimeToStartOrder");
      final int _cursorIndexOfTimeForCityLockWhenPinInvalid = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenPinInvalid");
      final int _cursorIndexOfTimeForCityLockWhenExceedOrderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenExceedOrderTime");
      final int _cursorIndexOfTimeForCityLockWhenDismissPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCityLockWhenDismissPayment");
      final int _cursorIndexOfHasDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDailyCodes");
      final int _cursorIndexOfIsCityHasTicketBuySession = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityHasTicketBuySession");
      final int _cursorIndexOfCityAvailableSessionTrials = CursorUtil.getColumnIndexOrThrow(_cursor, "cityAvailableSessionTrials");
      final int _cursorIndexOfCitySessionTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionTimeSeconds");
      final int _cursorIndexOfCitySessionBlockingTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "citySessionBlockingTimeSeconds");
      final int _cursorIndexOfCityHasOneTimeTicketOwnDailyCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasOneTimeTicketOwnDailyCodes");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
      final int _cursorIndexOfCheckinPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "checkinPattern");
      final int _cursorIndexOfCityTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityTagName");
      final int _cursorIndexOfIsCityOneTimeTicketPurchaseAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOneTimeTicketPurchaseAllowed");
      final int _cursorIndexOfIsCityOnTimeTicketActivationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityOnTimeTicketActivationAllowed");
      final int _cursorIndexOfScanActicationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "scanActicationTimeInSeconds");
      final int _cursorIndexOfCityActivationBlockingTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "cityActivationBlockingTimeInSeconds");
      final int _cursorIndexOfIsGlobalQrScanButtonVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isGlobalQrScanButtonVisible");
      final int _cursorIndexOfCityPurchaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityPurchaseType");
      final int _cursorIndexOfIsCityPeriodicalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityPeriodicalAvailable");
      final int _cursorIndexOfCityType = CursorUtil.getColumnIndexOrThrow(_cursor, "cityType");
      final int _cursorIndexOfCityHasTakeAndDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "cityHasTakeAndDrive");
      final int _cursorIndexOfIsTransportTypePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isTransportTypePickRequired");
      final int _cursorIndexOfCityLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLocation");
      final int _cursorIndexOfMobileFilterP1 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP1");
      final int _cursorIndexOfMobileFilterP2 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP2");
      final int _cursorIndexOfMobileFilterP3 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP3");
      final int _cursorIndexOfMobileFilterP4 = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileFilterP4");
      final int _cursorIndexOfIsSidePickRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickRequired");
      final int _cursorIndexOfIsSidePickListOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSidePickListOpen");
      final int _cursorIndexOfOneTimeTicketSideList = CursorUtil.getColumnIndexOrThrow(_cursor, "oneTimeTicketSideList");
      final int _cursorIndexOfTimeForCompletePaymentAfterQrScan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeForCompletePaymentAfterQrScan");
      final int _cursorIndexOfIsNotSuccessfullPaymentLockCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccessfullPaymentLockCity");
      final int _cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotSuccesfullPaymentBlockTimeSeconds");
      final int _cursorIndexOfCityLang = CursorUtil.getColumnIndexOrThrow(_cursor, "cityLang");
      final int _cursorIndexOfIsCurrentCity = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentCity");
      final City _result;
      // Only the first row is read; with the language and id both fixed, more than one row would
      // need duplicate pairs in the table.
      if(_cursor.moveToFirst()) {
        _result = new City();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final boolean _tmpIsOneTimeTicket;
        _tmpIsOneTimeTicket = _cursor.getInt(_cursorIndexOfIsOneTimeTicket) != 0;
        _result.setOneTimeTicket(_tmpIsOneTimeTicket);
        final String _tmpPurchaseTicketUrl;
        if (_cursor.isNull(_cursorIndexOfPurchaseTicketUrl)) {
          _tmpPurchaseTicketUrl = null;
        } else {
          _tmpPurchaseTicketUrl = _cursor.getString(_cursorIndexOfPurchaseTicketUrl);
        }
        _result.setPurchaseTicketUrl(_tmpPurchaseTicketUrl);
        final String _tmpContactFormUrl;
        if (_cursor.isNull(_cursorIndexOfContactFormUrl)) {
          _tmpContactFormUrl = null;
        } else {
          _tmpContactFormUrl = _cursor.getString(_cursorIndexOfContactFormUrl);
        }
        _result.setContactFormUrl(_tmpContactFormUrl);
        final boolean _tmpIsPinRequired;
        _tmpIsPinRequired = _cursor.getInt(_cursorIndexOfIsPinRequired) != 0;
        _result.setPinRequired(_tmpIsPinRequired);
        final int _tmpPinInputTime;
        _tmpPinInputTime = _cursor.getInt(_cursorIndexOfPinInputTime);
        _result.setPinInputTime(_tmpPinInputTime);
        final int _tmpPinCityTrials;
        _tmpPinCityTrials = _cursor.getInt(_cursorIndexOfPinCityTrials);
        _result.setPinCityTrials(_tmpPinCityTrials);
        final boolean _tmpIsCityLockWhenPinInvalid;
        _tmpIsCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfIsCityLockWhenPinInvalid) != 0;
        _result.setCityLockWhenPinInvalid(_tmpIsCityLockWhenPinInvalid);
        final boolean _tmpIsCityLockWhenReturningFromPayu;
        _tmpIsCityLockWhenReturningFromPayu = _cursor.getInt(_cursorIndexOfIsCityLockWhenReturningFromPayu) != 0;
        _result.setCityLockWhenReturningFromPayu(_tmpIsCityLockWhenReturningFromPayu);
        final boolean _tmpIsCityPaymentTimerVisible;
        _tmpIsCityPaymentTimerVisible = _cursor.getInt(_cursorIndexOfIsCityPaymentTimerVisible) != 0;
        _result.setCityPaymentTimerVisible(_tmpIsCityPaymentTimerVisible);
        final boolean _tmpIsCityLockWhenExceedTimeToStartOrder;
        _tmpIsCityLockWhenExceedTimeToStartOrder = _cursor.getInt(_cursorIndexOfIsCityLockWhenExceedTimeToStartOrder) != 0;
        _result.setCityLockWhenExceedTimeToStartOrder(_tmpIsCityLockWhenExceedTimeToStartOrder);
        final int _tmpTimeForCityLockWhenPinInvalid;
        _tmpTimeForCityLockWhenPinInvalid = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenPinInvalid);
        _result.setTimeForCityLockWhenPinInvalid(_tmpTimeForCityLockWhenPinInvalid);
        final int _tmpTimeForCityLockWhenExceedOrderTime;
        _tmpTimeForCityLockWhenExceedOrderTime = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenExceedOrderTime);
        _result.setTimeForCityLockWhenExceedOrderTime(_tmpTimeForCityLockWhenExceedOrderTime);
        final int _tmpTimeForCityLockWhenDismissPayment;
        _tmpTimeForCityLockWhenDismissPayment = _cursor.getInt(_cursorIndexOfTimeForCityLockWhenDismissPayment);
        _result.setTimeForCityLockWhenDismissPayment(_tmpTimeForCityLockWhenDismissPayment);
        final boolean _tmpHasDailyCodes;
        _tmpHasDailyCodes = _cursor.getInt(_cursorIndexOfHasDailyCodes) != 0;
        _result.setHasDailyCodes(_tmpHasDailyCodes);
        final boolean _tmpIsCityHasTicketBuySession;
        _tmpIsCityHasTicketBuySession = _cursor.getInt(_cursorIndexOfIsCityHasTicketBuySession) != 0;
        _result.setCityHasTicketBuySession(_tmpIsCityHasTicketBuySession);
        final int _tmpCityAvailableSessionTrials;
        _tmpCityAvailableSessionTrials = _cursor.getInt(_cursorIndexOfCityAvailableSessionTrials);
        _result.setCityAvailableSessionTrials(_tmpCityAvailableSessionTrials);
        final int _tmpCitySessionTimeSeconds;
        _tmpCitySessionTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionTimeSeconds);
        _result.setCitySessionTimeSeconds(_tmpCitySessionTimeSeconds);
        final int _tmpCitySessionBlockingTimeSeconds;
        _tmpCitySessionBlockingTimeSeconds = _cursor.getInt(_cursorIndexOfCitySessionBlockingTimeSeconds);
        _result.setCitySessionBlockingTimeSeconds(_tmpCitySessionBlockingTimeSeconds);
        final boolean _tmpCityHasOneTimeTicketOwnDailyCodes;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCityHasOneTimeTicketOwnDailyCodes);
        _tmpCityHasOneTimeTicketOwnDailyCodes = _tmp != 0;
        _result.setCityHasOneTimeTicketOwnDailyCodes(_tmpCityHasOneTimeTicketOwnDailyCodes);
        final int _tmpReferenceId;
        _tmpReferenceId = _cursor.getInt(_cursorIndexOfReferenceId);
        _result.setReferenceId(_tmpReferenceId);
        final String _tmpCheckinPattern;
        if (_cursor.isNull(_cursorIndexOfCheckinPattern)) {
          _tmpCheckinPattern = null;
        } else {
          _tmpCheckinPattern = _cursor.getString(_cursorIndexOfCheckinPattern);
        }
        _result.setCheckinPattern(_tmpCheckinPattern);
        final String _tmpCityTagName;
        if (_cursor.isNull(_cursorIndexOfCityTagName)) {
          _tmpCityTagName = null;
        } else {
          _tmpCityTagName = _cursor.getString(_cursorIndexOfCityTagName);
        }
        _result.setCityTagName(_tmpCityTagName);
        final boolean _tmpIsCityOneTimeTicketPurchaseAllowed;
        _tmpIsCityOneTimeTicketPurchaseAllowed = _cursor.getInt(_cursorIndexOfIsCityOneTimeTicketPurchaseAllowed) != 0;
        _result.setCityOneTimeTicketPurchaseAllowed(_tmpIsCityOneTimeTicketPurchaseAllowed);
        final boolean _tmpIsCityOnTimeTicketActivationAllowed;
        _tmpIsCityOnTimeTicketActivationAllowed = _cursor.getInt(_cursorIndexOfIsCityOnTimeTicketActivationAllowed) != 0;
        _result.setCityOnTimeTicketActivationAllowed(_tmpIsCityOnTimeTicketActivationAllowed);
        final int _tmpScanActicationTimeInSeconds;
        _tmpScanActicationTimeInSeconds = _cursor.getInt(_cursorIndexOfScanActicationTimeInSeconds);
        _result.setScanActicationTimeInSeconds(_tmpScanActicationTimeInSeconds);
        final int _tmpCityActivationBlockingTimeInSeconds;
        _tmpCityActivationBlockingTimeInSeconds = _cursor.getInt(_cursorIndexOfCityActivationBlockingTimeInSeconds);
        _result.setCityActivationBlockingTimeInSeconds(_tmpCityActivationBlockingTimeInSeconds);
        final boolean _tmpIsGlobalQrScanButtonVisible;
        _tmpIsGlobalQrScanButtonVisible = _cursor.getInt(_cursorIndexOfIsGlobalQrScanButtonVisible) != 0;
        _result.setGlobalQrScanButtonVisible(_tmpIsGlobalQrScanButtonVisible);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCityPurchaseType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCityPurchaseType);
        }
        _result.setCityPurchaseType(CityPurchaseTypeConverter.toCityPurchaseType(_tmp_1));
        final boolean _tmpIsCityPeriodicalAvailable;
        _tmpIsCityPeriodicalAvailable = _cursor.getInt(_cursorIndexOfIsCityPeriodicalAvailable) != 0;
        _result.setCityPeriodicalAvailable(_tmpIsCityPeriodicalAvailable);
        final int _tmpCityType;
        _tmpCityType = _cursor.getInt(_cursorIndexOfCityType);
        _result.setCityType(_tmpCityType);
        final boolean _tmpCityHasTakeAndDrive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCityHasTakeAndDrive);
        _tmpCityHasTakeAndDrive = _tmp_2 != 0;
        _result.setCityHasTakeAndDrive(_tmpCityHasTakeAndDrive);
        final boolean _tmpIsTransportTypePickRequired;
        _tmpIsTransportTypePickRequired = _cursor.getInt(_cursorIndexOfIsTransportTypePickRequired) != 0;
        _result.setTransportTypePickRequired(_tmpIsTransportTypePickRequired);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCityLocation)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCityLocation);
        }
        _result.setCityLocation(CityLocationTypeConverter.toCityLocationType(_tmp_3));
        final String _tmpMobileFilterP1;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP1)) {
          _tmpMobileFilterP1 = null;
        } else {
          _tmpMobileFilterP1 = _cursor.getString(_cursorIndexOfMobileFilterP1);
        }
        _result.setMobileFilterP1(_tmpMobileFilterP1);
        final String _tmpMobileFilterP2;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP2)) {
          _tmpMobileFilterP2 = null;
        } else {
          _tmpMobileFilterP2 = _cursor.getString(_cursorIndexOfMobileFilterP2);
        }
        _result.setMobileFilterP2(_tmpMobileFilterP2);
        final String _tmpMobileFilterP3;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP3)) {
          _tmpMobileFilterP3 = null;
        } else {
          _tmpMobileFilterP3 = _cursor.getString(_cursorIndexOfMobileFilterP3);
        }
        _result.setMobileFilterP3(_tmpMobileFilterP3);
        final String _tmpMobileFilterP4;
        if (_cursor.isNull(_cursorIndexOfMobileFilterP4)) {
          _tmpMobileFilterP4 = null;
        } else {
          _tmpMobileFilterP4 = _cursor.getString(_cursorIndexOfMobileFilterP4);
        }
        _result.setMobileFilterP4(_tmpMobileFilterP4);
        final boolean _tmpIsSidePickRequired;
        _tmpIsSidePickRequired = _cursor.getInt(_cursorIndexOfIsSidePickRequired) != 0;
        _result.setSidePickRequired(_tmpIsSidePickRequired);
        final boolean _tmpIsSidePickListOpen;
        _tmpIsSidePickListOpen = _cursor.getInt(_cursorIndexOfIsSidePickListOpen) != 0;
        _result.setSidePickListOpen(_tmpIsSidePickListOpen);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOneTimeTicketSideList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfOneTimeTicketSideList);
        }
        _result.setOneTimeTicketSideList(CityOneTimeTicketSideListConverter.toCityOneTimeTicketSideList(_tmp_4));
        final int _tmpTimeForCompletePaymentAfterQrScan;
        _tmpTimeForCompletePaymentAfterQrScan = _cursor.getInt(_cursorIndexOfTimeForCompletePaymentAfterQrScan);
        _result.setTimeForCompletePaymentAfterQrScan(_tmpTimeForCompletePaymentAfterQrScan);
        final boolean _tmpIsNotSuccessfullPaymentLockCity;
        _tmpIsNotSuccessfullPaymentLockCity = _cursor.getInt(_cursorIndexOfIsNotSuccessfullPaymentLockCity) != 0;
        _result.setNotSuccessfullPaymentLockCity(_tmpIsNotSuccessfullPaymentLockCity);
        final int _tmpIsNotSuccesfullPaymentBlockTimeSeconds;
        _tmpIsNotSuccesfullPaymentBlockTimeSeconds = _cursor.getInt(_cursorIndexOfIsNotSuccesfullPaymentBlockTimeSeconds);
        _result.setIsNotSuccesfullPaymentBlockTimeSeconds(_tmpIsNotSuccesfullPaymentBlockTimeSeconds);
        final String _tmpCityLang;
        if (_cursor.isNull(_cursorIndexOfCityLang)) {
          _tmpCityLang = null;
        } else {
          _tmpCityLang = _cursor.getString(_cursorIndexOfCityLang);
        }
        _result.setCityLang(_tmpCityLang);
        final boolean _tmpIsCurrentCity;
        _tmpIsCurrentCity = _cursor.getInt(_cursorIndexOfIsCurrentCity) != 0;
        _result.setCurrentCity(_tmpIsCurrentCity);
      } else {
        // No row for the pair gives null rather than an empty City.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the checkinPattern text for a city id, without building a City. The query has no
   * language filter, so when the id has rows in several languages the value comes from whichever
   * row the cursor returns first, since there is no ORDER BY.
   */
  @Override
  public String getCheckingPatterById(int cityId) {
    // Selecting a single column keeps the read small and puts the value at cursor index 0.
    final String _sql = "SELECT checkinPattern FROM city WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cityId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // A row that exists but holds NULL in checkinPattern gives null, the same as a missing
        // row, so callers cannot tell the two apart from the return value.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // An id with no row at all also gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes for Room to supply, since the three converters in this class are
   * all called through static methods rather than as instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
