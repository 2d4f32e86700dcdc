/*
 * Sets up the app's Room-backed SQLite store: twelve tables, their creation, schema checks, wipe
 * and per-table data access objects. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema against version 35, and hands it to the
 * configured factory to build the real open helper. The invalidation tracker watches the same
 * twelve tables, so observers see changes made through any DAO. Each DAO getter builds its
 * implementation lazily, at most once per database instance, passing this database so all DAOs
 * share one connection, transaction state and tracker. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package lannovik.lannovik.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lannovik.lannovik.database.dao.CitiesDailyCodesDao;
import lannovik.lannovik.database.dao.CitiesDailyCodesDao_Impl;
import lannovik.lannovik.database.dao.CitiesDao;
import lannovik.lannovik.database.dao.CitiesDao_Impl;
import lannovik.lannovik.database.dao.ImageDao;
import lannovik.lannovik.database.dao.ImageDao_Impl;
import lannovik.lannovik.database.dao.MTDao;
import lannovik.lannovik.database.dao.MTDao_Impl;
import lannovik.lannovik.database.dao.PushTagsDao;
import lannovik.lannovik.database.dao.PushTagsDao_Impl;
import lannovik.lannovik.database.dao.TakeAndDriveStopsDao;
import lannovik.lannovik.database.dao.TakeAndDriveStopsDao_Impl;
import lannovik.lannovik.database.dao.TicketsDao;
import lannovik.lannovik.database.dao.TicketsDao_Impl;

/**
 * Concrete database behind AppDatabase; the table list, the expected column sets and the table
 * names given to the tracker must all name the same twelve tables, or validation or change
 * notification will miss one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until the first call to its getter; volatile so a thread that reads it
  // outside the lock sees a fully built instance. The other six DAO fields follow the same rule.
  private volatile TicketsDao _ticketsDao;

  private volatile MTDao _mTDao;

  private volatile ImageDao _imageDao;

  private volatile TakeAndDriveStopsDao _takeAndDriveStopsDao;

  private volatile CitiesDao _citiesDao;

  private volatile PushTagsDao _pushTagsDao;

  private volatile CitiesDailyCodesDao _citiesDailyCodesDao;

  // Called by Room while the database is built; the returned helper is what later calls to
  // getOpenHelper return, and the schema callbacks below run when it first opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 35 is the schema version the file must reach; the two hash strings after the delegate
    // are the identity hash written in createAllTables and a legacy hash, which Room checks
    // against the hash stored in the file to find a schema that differs from these entities.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(35) {
      // Runs only when the file has no schema yet; IF NOT EXISTS keeps each statement harmless if
      // a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null id
        // lets SQLite assign the next rowid; expirationDate is the only column that must be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TicketQrCodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` BLOB, `expirationDate` TEXT NOT NULL, `ticketId` TEXT, `apiQrCodeString` TEXT)");
        // Both text columns are NOT NULL, so a row missing either value is rejected by SQLite
        // rather than stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stop_response` (`hasz` TEXT NOT NULL, `stops_place` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The key is cityType alone, so the table holds at most one row per cityType; a second
        // insert with the same cityType conflicts even if cityId differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cities_daily_codes` (`DailyCodes` TEXT NOT NULL, `cityId` TEXT NOT NULL, `cityType` INTEGER NOT NULL, PRIMARY KEY(`cityType`))");
        // uid is a nullable INTEGER key, so, as with rowid keys in SQLite, a null uid gets a value
        // assigned on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserPushTags` (`uid` INTEGER, `userTagsList` TEXT, `createdAt` INTEGER, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_tickets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `blockedTicketsList` TEXT NOT NULL)");
        // stop_id is a TEXT key, so a stop is stored once; latitude, longitude and name are
        // required while the flag and count columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_stop` (`stop_id` TEXT NOT NULL, `originalIds` TEXT, `code` TEXT, `name` TEXT NOT NULL, `exactCityName` TEXT, `type` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distanceBetweenLocation` REAL, `isFavourite` INTEGER, `lannovikCity` TEXT, `stationTAndDCityId` TEXT, `selectedCount` INTEGER, `isOnlyRecent` INTEGER, PRIMARY KEY(`stop_id`))");
        // The key is the pair (id, cityLang), so the same city id can be stored once per language;
        // for example id 5 can have one row for each of two languages, and a third row for either
        // of those pairs conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`id` INTEGER NOT NULL, `name` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `isOneTimeTicket` INTEGER NOT NULL, `purchaseTicketUrl` TEXT, `contactFormUrl` TEXT, `isPinRequired` INTEGER NOT NULL, `pinInputTime` INTEGER NOT NULL, `pinCityTrials` INTEGER NOT NULL, `isCityLockWhenPinInvalid` INTEGER NOT NULL, `isCityLockWhenReturningFromPayu` INTEGER NOT NULL, `isCityPaymentTimerVisible` INTEGER NOT NULL, `isCityLockWhenExceedTimeToStartOrder` INTEGER NOT NULL, `timeForCityLockWhenPinInvalid` INTEGER NOT NULL, `timeForCityLockWhenExceedOrderTime` INTEGER NOT NULL, `timeForCityLockWhenDismissPayment` INTEGER NOT NULL, `hasDailyCodes` INTEGER NOT NULL, `isCityHasTicketBuySession` INTEGER NOT NULL, `cityAvailableSessionTrials` INTEGER NOT NULL, `citySessionTimeSeconds` INTEGER NOT NULL, `citySessionBlockingTimeSeconds` INTEGER NOT NULL, `cityHasOneTimeTicketOwnDailyCodes` INTEGER NOT NULL, `referenceId` INTEGER NOT NULL, `checkinPattern` TEXT, `cityTagName` TEXT, `isCityOneTimeTicketPurchaseAllowed` INTEGER NOT NULL, `isCityOnTimeTicketActivationAllowed` INTEGER NOT NULL, `scanActicationTimeInSeconds` INTEGER NOT NULL, `cityActivationBlockingTimeInSeconds` INTEGER NOT NULL, `isGlobalQrScanButtonVisible` INTEGER NOT NULL, `cityPurchaseType` TEXT, `isCityPeriodicalAvailable` INTEGER NOT NULL, `cityType` INTEGER NOT NULL, `cityHasTakeAndDrive` INTEGER NOT NULL, `isTransportTypePickRequired` INTEGER NOT NULL, `cityLocation` TEXT, `mobileFilterP1` TEXT, `mobileFilterP2` TEXT, `mobileFilterP3` TEXT, `mobileFilterP4` TEXT, `isSidePickRequired` INTEGER NOT NULL, `isSidePickListOpen` INTEGER NOT NULL, `oneTimeTicketSideList` TEXT, `timeForCompletePaymentAfterQrScan` INTEGER NOT NULL, `isNotSuccessfullPaymentLockCity` INTEGER NOT NULL, `isNotSuccesfullPaymentBlockTimeSeconds` INTEGER NOT NULL, `cityLang` TEXT NOT NULL, `isCurrentCity` INTEGER NOT NULL, PRIMARY KEY(`id`, `cityLang`))");
        // One cached ticket response per language, keyed by lang.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TicketResponsesPerLang` (`lang` TEXT NOT NULL, `ticketResponse` TEXT NOT NULL, PRIMARY KEY(`lang`))");
        // One filter payload per language; unlike TicketResponsesPerLang the payload column may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CityWithFiltersPerLang` (`language` TEXT NOT NULL, `cityWithFilters` TEXT, PRIMARY KEY(`language`))");
        // Unlike the other autoincrement tables this id is declared NOT NULL, which the validation
        // below must mirror.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recentlystop` (`stopName` TEXT, `lastSelected` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One lines payload per cityId, which is both the key and required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MtLinesTable` (`lines` TEXT NOT NULL, `cityId` INTEGER NOT NULL, PRIMARY KEY(`cityId`))");
        // Composite key (phone, topic): one row per topic per phone, with topicType required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserPushTopics` (`phone` TEXT NOT NULL, `topic` TEXT NOT NULL, `topicType` INTEGER NOT NULL, PRIMARY KEY(`phone`, `topic`))");
        // Room's own bookkeeping table, holding the identity hash that later opens compare against
        // the hash this helper expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so recreating the schema overwrites
        // the stored hash instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc04f2f1f1aee1070518fb40639fa088')");
      }

      // Used when Room falls back to a destructive migration; all twelve tables are dropped before
      // createAllTables rebuilds them, so their rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TicketQrCodes`");
        _db.execSQL("DROP TABLE IF EXISTS `stop_response`");
        _db.execSQL("DROP TABLE IF EXISTS `cities_daily_codes`");
        _db.execSQL("DROP TABLE IF EXISTS `UserPushTags`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_tickets`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_stop`");
        _db.execSQL("DROP TABLE IF EXISTS `City`");
        _db.execSQL("DROP TABLE IF EXISTS `TicketResponsesPerLang`");
        _db.execSQL("DROP TABLE IF EXISTS `CityWithFiltersPerLang`");
        _db.execSQL("DROP TABLE IF EXISTS `recentlystop`");
        _db.execSQL("DROP TABLE IF EXISTS `MtLinesTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UserPushTopics`");
        // mCallbacks is null when no callbacks were registered, so each loop guards before
        // iterating; callbacks run after the drops so they see the emptied schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file; only forwards to registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation have passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle must be stored before the tracker is set up and before callbacks
        // run, since both may issue queries through this database.
        mDatabase = _db;
        // Sets up the tracker's change-tracking on this connection so later writes to the listed
        // tables reach observers; callbacks run after it so they see a working tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes triggers Room uses to keep FTS tables in sync, so a migration can alter tables
      // without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra is needed after migrating; Room still validates the schema afterwards.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table with what the file holds and returns on the first mismatch,
      // so a report names only one table even if several differ; the order of checks below sets
      // which one is reported.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity matches the column count; the map is keyed by column name so
        // column order in the file does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsTicketQrCodes = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, whether NOT NULL, position in the primary key (0
        // means not in the key), default value and origin; here id is nullable and the first key
        // column.
        _columnsTicketQrCodes.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketQrCodes.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketQrCodes.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketQrCodes.put("ticketId", new TableInfo.Column("ticketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketQrCodes.put("apiQrCodeString", new TableInfo.Column("apiQrCodeString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must have none either; an index added to
        // the table outside this schema would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketQrCodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketQrCodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketQrCodes = new TableInfo("TicketQrCodes", _columnsTicketQrCodes, _foreignKeysTicketQrCodes, _indicesTicketQrCodes);
        // Reads the table's current columns, keys and indices from the open file to compare
        // against the expected description.
        final TableInfo _existingTicketQrCodes = TableInfo.read(_db, "TicketQrCodes");
        // A mismatch in any column's name, type, nullability or key position fails the check.
        if (!_infoTicketQrCodes.equals(_existingTicketQrCodes)) {
          // The failure message pairs the table with its entity class and prints both expected and
          // found descriptions, which Room raises as an error on open.
          return new RoomOpenHelper.ValidationResult(false, "TicketQrCodes(lannovik.lannovik.model.ticket.TicketQrCodes).\n"
                  + " Expected:\n" + _infoTicketQrCodes + "\n"
                  + " Found:\n" + _existingTicketQrCodes);
        }
        // Same pattern for stop_response: both text columns required, id nullable and the only key
        // column.
        final HashMap<String, TableInfo.Column> _columnsStopResponse = new HashMap<String, TableInfo.Column>(3);
        _columnsStopResponse.put("hasz", new TableInfo.Column("hasz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopResponse.put("stops_place", new TableInfo.Column("stops_place", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopResponse.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopResponse = new TableInfo("stop_response", _columnsStopResponse, _foreignKeysStopResponse, _indicesStopResponse);
        final TableInfo _existingStopResponse = TableInfo.read(_db, "stop_response");
        if (!_infoStopResponse.equals(_existingStopResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "stop_response(lannovik.lannovik.model.takeAndDrive.StopsResponse).\n"
                  + " Expected:\n" + _infoStopResponse + "\n"
                  + " Found:\n" + _existingStopResponse);
        }
        // cityType is the only column with key position 1, matching the single-column key in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsCitiesDailyCodes = new HashMap<String, TableInfo.Column>(3);
        _columnsCitiesDailyCodes.put("DailyCodes", new TableInfo.Column("DailyCodes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesDailyCodes.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesDailyCodes.put("cityType", new TableInfo.Column("cityType", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCitiesDailyCodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCitiesDailyCodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitiesDailyCodes = new TableInfo("cities_daily_codes", _columnsCitiesDailyCodes, _foreignKeysCitiesDailyCodes, _indicesCitiesDailyCodes);
        final TableInfo _existingCitiesDailyCodes = TableInfo.read(_db, "cities_daily_codes");
        if (!_infoCitiesDailyCodes.equals(_existingCitiesDailyCodes)) {
          return new RoomOpenHelper.ValidationResult(false, "cities_daily_codes(lannovik.lannovik.model.city.CityDailyCodes).\n"
                  + " Expected:\n" + _infoCitiesDailyCodes + "\n"
                  + " Found:\n" + _existingCitiesDailyCodes);
        }
        // uid nullable with key position 1, matching the nullable INTEGER key above.
        final HashMap<String, TableInfo.Column> _columnsUserPushTags = new HashMap<String, TableInfo.Column>(3);
        _columnsUserPushTags.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTags.put("userTagsList", new TableInfo.Column("userTagsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTags.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPushTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPushTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPushTags = new TableInfo("UserPushTags", _columnsUserPushTags, _foreignKeysUserPushTags, _indicesUserPushTags);
        final TableInfo _existingUserPushTags = TableInfo.read(_db, "UserPushTags");
        if (!_infoUserPushTags.equals(_existingUserPushTags)) {
          return new RoomOpenHelper.ValidationResult(false, "UserPushTags(lannovik.lannovik.database.entities.UserPushTags).\n"
                  + " Expected:\n" + _infoUserPushTags + "\n"
                  + " Found:\n" + _existingUserPushTags);
        }
        // Only blockedTicketsList is required; id is the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsBlockedTickets = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockedTickets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlockedTickets.put("blockedTicketsList", new TableInfo.Column("blockedTicketsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedTickets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedTickets = new TableInfo("blocked_tickets", _columnsBlockedTickets, _foreignKeysBlockedTickets, _indicesBlockedTickets);
        final TableInfo _existingBlockedTickets = TableInfo.read(_db, "blocked_tickets");
        if (!_infoBlockedTickets.equals(_existingBlockedTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_tickets(lannovik.lannovik.model.ticket.BlockedTicketsList).\n"
                  + " Expected:\n" + _infoBlockedTickets + "\n"
                  + " Found:\n" + _existingBlockedTickets);
        }
        // Capacity 14 matches the fourteen columns; stop_id is the sole key column and latitude,
        // longitude and name are the required ones.
        final HashMap<String, TableInfo.Column> _columnsFavouriteStop = new HashMap<String, TableInfo.Column>(14);
        _columnsFavouriteStop.put("stop_id", new TableInfo.Column("stop_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("originalIds", new TableInfo.Column("originalIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("exactCityName", new TableInfo.Column("exactCityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("distanceBetweenLocation", new TableInfo.Column("distanceBetweenLocation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("lannovikCity", new TableInfo.Column("lannovikCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("stationTAndDCityId", new TableInfo.Column("stationTAndDCityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("selectedCount", new TableInfo.Column("selectedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteStop.put("isOnlyRecent", new TableInfo.Column("isOnlyRecent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteStop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteStop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteStop = new TableInfo("favourite_stop", _columnsFavouriteStop, _foreignKeysFavouriteStop, _indicesFavouriteStop);
        final TableInfo _existingFavouriteStop = TableInfo.read(_db, "favourite_stop");
        if (!_infoFavouriteStop.equals(_existingFavouriteStop)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_stop(lannovik.lannovik.model.takeAndDrive.Stop).\n"
                  + " Expected:\n" + _infoFavouriteStop + "\n"
                  + " Found:\n" + _existingFavouriteStop);
        }
        // Capacity 49 matches the City columns; every Boolean-like and numeric column is NOT NULL,
        // so changing one to nullable in the entity changes this check.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(49);
        // id is key position 1 of the composite key.
        _columnsCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isOneTimeTicket", new TableInfo.Column("isOneTimeTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("purchaseTicketUrl", new TableInfo.Column("purchaseTicketUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("contactFormUrl", new TableInfo.Column("contactFormUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isPinRequired", new TableInfo.Column("isPinRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("pinInputTime", new TableInfo.Column("pinInputTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("pinCityTrials", new TableInfo.Column("pinCityTrials", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityLockWhenPinInvalid", new TableInfo.Column("isCityLockWhenPinInvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityLockWhenReturningFromPayu", new TableInfo.Column("isCityLockWhenReturningFromPayu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityPaymentTimerVisible", new TableInfo.Column("isCityPaymentTimerVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityLockWhenExceedTimeToStartOrder", new TableInfo.Column("isCityLockWhenExceedTimeToStartOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("timeForCityLockWhenPinInvalid", new TableInfo.Column("timeForCityLockWhenPinInvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("timeForCityLockWhenExceedOrderTime", new TableInfo.Column("timeForCityLockWhenExceedOrderTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("timeForCityLockWhenDismissPayment", new TableInfo.Column("timeForCityLockWhenDismissPayment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("hasDailyCodes", new TableInfo.Column("hasDailyCodes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityHasTicketBuySession", new TableInfo.Column("isCityHasTicketBuySession", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityAvailableSessionTrials", new TableInfo.Column("cityAvailableSessionTrials", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("citySessionTimeSeconds", new TableInfo.Column("citySessionTimeSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("citySessionBlockingTimeSeconds", new TableInfo.Column("citySessionBlockingTimeSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityHasOneTimeTicketOwnDailyCodes", new TableInfo.Column("cityHasOneTimeTicketOwnDailyCodes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("referenceId", new TableInfo.Column("referenceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("checkinPattern", new TableInfo.Column("checkinPattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityTagName", new TableInfo.Column("cityTagName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityOneTimeTicketPurchaseAllowed", new TableInfo.Column("isCityOneTimeTicketPurchaseAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityOnTimeTicketActivationAllowed", new TableInfo.Column("isCityOnTimeTicketActivationAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("scanActicationTimeInSeconds", new TableInfo.Column("scanActicationTimeInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityActivationBlockingTimeInSeconds", new TableInfo.Column("cityActivationBlockingTimeInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isGlobalQrScanButtonVisible", new TableInfo.Column("isGlobalQrScanButtonVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityPurchaseType", new TableInfo.Column("cityPurchaseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCityPeriodicalAvailable", new TableInfo.Column("isCityPeriodicalAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityType", new TableInfo.Column("cityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityHasTakeAndDrive", new TableInfo.Column("cityHasTakeAndDrive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isTransportTypePickRequired", new TableInfo.Column("isTransportTypePickRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("cityLocation", new TableInfo.Column("cityLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("mobileFilterP1", new TableInfo.Column("mobileFilterP1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("mobileFilterP2", new TableInfo.Column("mobileFilterP2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("mobileFilterP3", new TableInfo.Column("mobileFilterP3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("mobileFilterP4", new TableInfo.Column("mobileFilterP4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isSidePickRequired", new TableInfo.Column("isSidePickRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isSidePickListOpen", new TableInfo.Column("isSidePickListOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("oneTimeTicketSideList", new TableInfo.Column("oneTimeTicketSideList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("timeForCompletePaymentAfterQrScan", new TableInfo.Column("timeForCompletePaymentAfterQrScan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isNotSuccessfullPaymentLockCity", new TableInfo.Column("isNotSuccessfullPaymentLockCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isNotSuccesfullPaymentBlockTimeSeconds", new TableInfo.Column("isNotSuccesfullPaymentBlockTimeSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cityLang is key position 2; swapping positions with id would describe a different key
        // and fail against a file built from createAllTables.
        _columnsCity.put("cityLang", new TableInfo.Column("cityLang", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("isCurrentCity", new TableInfo.Column("isCurrentCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("City", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "City");
        if (!_infoCity.equals(_existingCity)) {
          return new RoomOpenHelper.ValidationResult(false, "City(lannovik.lannovik.model.city.City).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // lang is the key and both columns are required.
        final HashMap<String, TableInfo.Column> _columnsTicketResponsesPerLang = new HashMap<String, TableInfo.Column>(2);
        _columnsTicketResponsesPerLang.put("lang", new TableInfo.Column("lang", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketResponsesPerLang.put("ticketResponse", new TableInfo.Column("ticketResponse", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketResponsesPerLang = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketResponsesPerLang = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketResponsesPerLang = new TableInfo("TicketResponsesPerLang", _columnsTicketResponsesPerLang, _foreignKeysTicketResponsesPerLang, _indicesTicketResponsesPerLang);
        final TableInfo _existingTicketResponsesPerLang = TableInfo.read(_db, "TicketResponsesPerLang");
        if (!_infoTicketResponsesPerLang.equals(_existingTicketResponsesPerLang)) {
          return new RoomOpenHelper.ValidationResult(false, "TicketResponsesPerLang(lannovik.lannovik.model.ticket.purchased.TicketResponsesPerLang).\n"
                  + " Expected:\n" + _infoTicketResponsesPerLang + "\n"
                  + " Found:\n" + _existingTicketResponsesPerLang);
        }
        // language is the key; cityWithFilters is allowed to be null.
        final HashMap<String, TableInfo.Column> _columnsCityWithFiltersPerLang = new HashMap<String, TableInfo.Column>(2);
        _columnsCityWithFiltersPerLang.put("language", new TableInfo.Column("language", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityWithFiltersPerLang.put("cityWithFilters", new TableInfo.Column("cityWithFilters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityWithFiltersPerLang = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityWithFiltersPerLang = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityWithFiltersPerLang = new TableInfo("CityWithFiltersPerLang", _columnsCityWithFiltersPerLang, _foreignKeysCityWithFiltersPerLang, _indicesCityWithFiltersPerLang);
        final TableInfo _existingCityWithFiltersPerLang = TableInfo.read(_db, "CityWithFiltersPerLang");
        if (!_infoCityWithFiltersPerLang.equals(_existingCityWithFiltersPerLang)) {
          return new RoomOpenHelper.ValidationResult(false, "CityWithFiltersPerLang(lannovik.lannovik.model.filters.CityWithFiltersPerLang).\n"
                  + " Expected:\n" + _infoCityWithFiltersPerLang + "\n"
                  + " Found:\n" + _existingCityWithFiltersPerLang);
        }
        // Here id is required as well as the key, matching the NOT NULL in its CREATE statement;
        // marking it nullable here would fail validation on every open.
        final HashMap<String, TableInfo.Column> _columnsRecentlyStop = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentlyStop.put("stopName", new TableInfo.Column("stopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyStop.put("lastSelected", new TableInfo.Column("lastSelected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlyStop.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyStop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentlyStop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlyStop = new TableInfo("recentlystop", _columnsRecentlyStop, _foreignKeysRecentlyStop, _indicesRecentlyStop);
        final TableInfo _existingRecentlyStop = TableInfo.read(_db, "recentlystop");
        if (!_infoRecentlyStop.equals(_existingRecentlyStop)) {
          return new RoomOpenHelper.ValidationResult(false, "recentlystop(lannovik.lannovik.database.entities.RecentlyStop).\n"
                  + " Expected:\n" + _infoRecentlyStop + "\n"
                  + " Found:\n" + _existingRecentlyStop);
        }
        // cityId is the key column and both columns are required.
        final HashMap<String, TableInfo.Column> _columnsMtLinesTable = new HashMap<String, TableInfo.Column>(2);
        _columnsMtLinesTable.put("lines", new TableInfo.Column("lines", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMtLinesTable.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMtLinesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMtLinesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMtLinesTable = new TableInfo("MtLinesTable", _columnsMtLinesTable, _foreignKeysMtLinesTable, _indicesMtLinesTable);
        final TableInfo _existingMtLinesTable = TableInfo.read(_db, "MtLinesTable");
        if (!_infoMtLinesTable.equals(_existingMtLinesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MtLinesTable(lannovik.lannovik.model.mtCore.MTLines).\n"
                  + " Expected:\n" + _infoMtLinesTable + "\n"
                  + " Found:\n" + _existingMtLinesTable);
        }
        // phone and topic hold key positions 1 and 2, in that order, matching PRIMARY KEY(phone,
        // topic).
        final HashMap<String, TableInfo.Column> _columnsUserPushTopics = new HashMap<String, TableInfo.Column>(3);
        _columnsUserPushTopics.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTopics.put("topic", new TableInfo.Column("topic", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTopics.put("topicType", new TableInfo.Column("topicType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPushTopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPushTopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPushTopics = new TableInfo("UserPushTopics", _columnsUserPushTopics, _foreignKeysUserPushTopics, _indicesUserPushTopics);
        final TableInfo _existingUserPushTopics = TableInfo.read(_db, "UserPushTopics");
        if (!_infoUserPushTopics.equals(_existingUserPushTopics)) {
          return new RoomOpenHelper.ValidationResult(false, "UserPushTopics(lannovik.lannovik.database.entities.UserPushTopics).\n"
                  + " Expected:\n" + _infoUserPushTopics + "\n"
                  + " Found:\n" + _existingUserPushTopics);
        }
        // Reached only when all twelve tables matched; a null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc04f2f1f1aee1070518fb40639fa088", "1b6fd690d45f6f29abaf1616577408b3");
    // Names the file from the Room configuration and plugs in the delegate-backed callback, so
    // schema handling runs whenever the helper opens that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the concrete helper, so a different factory can
    // change how SQLite is accessed without touching this schema code.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No shadow tables and no views are tracked, so both maps are empty and observers are matched by
  // these twelve table names alone.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TicketQrCodes","stop_response","cities_daily_codes","UserPushTags","blocked_tickets","favourite_stop","City","TicketResponsesPerLang","CityWithFiltersPerLang","recentlystop","MtLinesTable","UserPushTopics");
  }

  // Deletes all rows but keeps the tables, inside one transaction so a failure partway leaves
  // every table as it was.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begun through the database rather than the raw handle, so Room's own transaction handling
      // and tracker bookkeeping apply.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TicketQrCodes`");
      _db.execSQL("DELETE FROM `stop_response`");
      _db.execSQL("DELETE FROM `cities_daily_codes`");
      _db.execSQL("DELETE FROM `UserPushTags`");
      _db.execSQL("DELETE FROM `blocked_tickets`");
      _db.execSQL("DELETE FROM `favourite_stop`");
      _db.execSQL("DELETE FROM `City`");
      _db.execSQL("DELETE FROM `TicketResponsesPerLang`");
      _db.execSQL("DELETE FROM `CityWithFiltersPerLang`");
      _db.execSQL("DELETE FROM `recentlystop`");
      _db.execSQL("DELETE FROM `MtLinesTable`");
      _db.execSQL("DELETE FROM `UserPushTopics`");
      // Marks the deletes for commit; without this endTransaction would roll all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not a delete threw, so the connection is never left inside
      // an open transaction.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletes reach the main file before
      // compaction; the cursor is closed at once since no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so Room can check
  // that the required converters were supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TakeAndDriveStopsDao.class, TakeAndDriveStopsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CitiesDailyCodesDao.class, CitiesDailyCodesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PushTagsDao.class, PushTagsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketsDao.class, TicketsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CitiesDao.class, CitiesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MTDao.class, MTDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration here needs a spec class, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The only automatic migration is from version 34 to 35; the spec map is unused since that
  // migration needs no spec.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new AppDatabase_AutoMigration_34_35_Impl());
  }

  // Double-checked lazy creation: the unlocked read is the fast path once built, and the second
  // null check inside the lock stops two threads that both saw null from creating two instances.
  @Override
  public TicketsDao ticketsDao() {
    if (_ticketsDao != null) {
      return _ticketsDao;
    } else {
      synchronized(this) {
        if(_ticketsDao == null) {
          _ticketsDao = new TicketsDao_Impl(this);
        }
        // Returned inside the lock so the caller gets the instance this thread or a racing one
        // just stored.
        return _ticketsDao;
      }
    }
  }

  // Same lazy, once-only creation as ticketsDao.
  @Override
  public MTDao mtDao() {
    if (_mTDao != null) {
      return _mTDao;
    } else {
      synchronized(this) {
        if(_mTDao == null) {
          _mTDao = new MTDao_Impl(this);
        }
        return _mTDao;
      }
    }
  }

  // The getter name differs from the field name, but it is built and cached the same way.
  @Override
  public ImageDao imagesDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  // Same lazy, once-only creation, sharing this database with the other DAOs.
  @Override
  public TakeAndDriveStopsDao takeAndDriveStopsDao() {
    if (_takeAndDriveStopsDao != null) {
      return _takeAndDriveStopsDao;
    } else {
      synchronized(this) {
        if(_takeAndDriveStopsDao == null) {
          _takeAndDriveStopsDao = new TakeAndDriveStopsDao_Impl(this);
        }
        return _takeAndDriveStopsDao;
      }
    }
  }

  // Same lazy, once-only creation as the other getters.
  @Override
  public CitiesDao citiesDao() {
    if (_citiesDao != null) {
      return _citiesDao;
    } else {
      synchronized(this) {
        if(_citiesDao == null) {
          _citiesDao = new CitiesDao_Impl(this);
        }
        return _citiesDao;
      }
    }
  }

  // Returns the push tags DAO under a different name, built lazily and cached in _pushTagsDao.
  @Override
  public PushTagsDao userPushTagsDao() {
    if (_pushTagsDao != null) {
      return _pushTagsDao;
    } else {
      synchronized(this) {
        if(_pushTagsDao == null) {
          _pushTagsDao = new PushTagsDao_Impl(this);
        }
        return _pushTagsDao;
      }
    }
  }

  // Same lazy, once-only creation; locking on this database object means all seven getters share
  // one lock.
  @Override
  public CitiesDailyCodesDao citiesDailyCodesDao() {
    if (_citiesDailyCodesDao != null) {
      return _citiesDailyCodesDao;
    } else {
      synchronized(this) {
        if(_citiesDailyCodesDao == null) {
          _citiesDailyCodesDao = new CitiesDailyCodesDao_Impl(this);
        }
        return _citiesDailyCodesDao;
      }
    }
  }
}
