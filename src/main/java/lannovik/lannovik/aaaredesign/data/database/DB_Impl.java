/*
 * Defines the SQLite schema for version 5 of the app database and hands out the DAO objects that
 * run on it, by way of Room's open delegate, invalidation tracker and lazy getters. Room calls the
 * delegate's hooks while opening the file: createAllTables builds 25 tables plus
 * room_master_table, onOpen turns on foreign keys and starts change tracking, and onValidateSchema
 * compares each table with its expected shape. The same 25 table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a table that
 * is added or renamed must change in all five. Each of the nine DAO getters builds its
 * implementation on first call and returns that same instance afterwards.
 */
package lannovik.lannovik.aaaredesign.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao;
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao;
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao_Impl;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao_Impl;

/**
 * Concrete database for the abstract DB type: the schema hooks live in the anonymous delegate
 * below, and the nine getter methods override DB's DAO accessors by returning lazily built *_Impl
 * objects that each receive this database as their constructor argument.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DB_Impl extends DB {
  // Each DAO field starts null and is set at most once, inside the synchronized block of its
  // getter; volatile lets a thread on the unlocked fast path see a fully built DAO that another
  // thread published, instead of a stale null.
  private volatile CityDao _cityDao;

  private volatile AppTranslationsDao _appTranslationsDao;

  private volatile TicketsDao _ticketsDao;

  private volatile CHubDao _cHubDao;

  private volatile UserDao _userDao;

  private volatile PushNotificationDao _pushNotificationDao;

  private volatile CityAlertsDao _cityAlertsDao;

  private volatile JourneyPlannerDao _journeyPlannerDao;

  private volatile TimetableStopsDao _timetableStopsDao;

  // Room calls this once to get the object that creates, drops, opens and validates the schema;
  // the delegate captures nothing but the enclosing database, which onOpen needs for
  // internalInitInvalidationTracker.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The arguments are the schema version (5), the identity hash, which must be identical to the
    // string that createAllTables writes into room_master_table, and a second hash that Room also
    // accepts as a match; if any column, key or index below changes, both the version and these
    // hashes must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "cdfebb442a73a146b5cc9ff3e67d8802", "50d9e2f0884ae9c430f8bb8cfa7fdc83") {
      // Builds every table on an empty database. Each statement uses IF NOT EXISTS, so running it
      // again over existing tables leaves them and their rows in place. Column types and NOT NULL
      // flags here must agree exactly with the TableInfo expectations in onValidateSchema, or
      // validation fails on the next open.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Single-column integer primary key on id; name and lastSelectionDate are the only
        // nullable columns, and they match the notNull=false entries at the first validation
        // block.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `AvailableCitiesEntity` (`id` INTEGER NOT NULL, `name` TEXT, `displayName` TEXT NOT NULL, `location` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, `isCurrentCity` INTEGER NOT NULL, `lastSelectionDate` TEXT, `synonymNames` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (languageCode, key) allows one value per language and key, so a second
        // insert of the same pair conflicts unless the DAO chooses a replace strategy.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `AppTranslationEntity` (`languageCode` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`languageCode`, `key`))");
        // Keyed by cityId alone, so there is at most one config row per city. CitySideNumberEntity
        // references this cityId with ON DELETE CASCADE, which means deleting or replacing a city
        // row also removes its side numbers once foreign keys are on.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CityConfigEntity` (`cityId` INTEGER NOT NULL, `name` TEXT, `displayName` TEXT NOT NULL, `timeForCompletePaymentAfterQrScanInSeconds` INTEGER NOT NULL, `isNotSuccessfulPaymentLockCity` INTEGER NOT NULL, `notSuccessfulPaymentBlockingSeconds` INTEGER NOT NULL, `hasTakeAndDrive` INTEGER NOT NULL, `purchaseCityType` INTEGER NOT NULL, `purchasePeriodicCityType` INTEGER NOT NULL, `isQrScanRequiredForTicketActivation` INTEGER NOT NULL, `qrScanActivationTimeInSeconds` INTEGER NOT NULL, `isGlobalQrScanActivationButtonVisible` INTEGER NOT NULL, `qrScanActivationBlockingTimeInSeconds` INTEGER NOT NULL, `checkInPattern` TEXT, `location` TEXT NOT NULL, `isCurrentCity` INTEGER NOT NULL, `cityHash` TEXT NOT NULL, `cityTranslationsHash` TEXT, `versionValidTill` TEXT NOT NULL, `shouldCheckCHubStopTicketsCity` INTEGER NOT NULL, `cHubStopTicketHash` TEXT, `pushNotificationTag` TEXT NOT NULL, PRIMARY KEY(`cityId`))");
        // The primary key is the text column uniqueTicketId, not the integer ticketId, and the
        // three ticket list tables below reference that text key. Columns from
        // showInCityAlternateId onward have no NOT NULL clause, so rows may leave them empty;
        // validation expects the same nullability.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TicketTypeEntity` (`ticketId` INTEGER NOT NULL, `uniqueTicketId` TEXT NOT NULL, `name` TEXT, `displayName` TEXT NOT NULL, `ticketDescription` TEXT, `displayTicketDescription` TEXT NOT NULL, `discount` TEXT, `discountDisplay` TEXT NOT NULL, `cityId` INTEGER NOT NULL, `cityName` TEXT, `cityNameDisplay` TEXT NOT NULL, `price` REAL NOT NULL, `hasPromotionPrice` INTEGER NOT NULL, `promotionPrice` REAL NOT NULL, `isPromotionRequiredForPurchase` INTEGER NOT NULL, `isPersonalDataRequired` INTEGER NOT NULL, `isDocumentIdRequired` INTEGER NOT NULL, `ticketType` INTEGER NOT NULL, `validationType` INTEGER NOT NULL, `busQrCodeScanBehavior` INTEGER NOT NULL, `filterParam1` TEXT, `filterParam1Display` TEXT NOT NULL, `filterParam2` TEXT, `filterParam2Display` TEXT NOT NULL, `filterParam3` TEXT, `filterParam3Display` TEXT NOT NULL, `filterParam4` TEXT, `filterParam4Display` TEXT NOT NULL, `isReducePriceByStopPossible` INTEGER NOT NULL, `totalValidationTimeInMinutes` REAL NOT NULL, `maxTicketCount` INTEGER NOT NULL, `isVisibleForPurchase` INTEGER NOT NULL, `listOrder` INTEGER NOT NULL, `shouldChangeCity` INTEGER NOT NULL, `showInCityAlternateId` INTEGER, `isSideNumberRequired` INTEGER, `isSidePickRequired` INTEGER, `isSideNumberNumericOnly` INTEGER, `inputOption` INTEGER, `isLineNumberRequired` INTEGER, `isLinePickRequired` INTEGER, `isLineNumberNumericOnly` INTEGER, `lineNumberCount` INTEGER, `maxLineLength` INTEGER, `hasAllLineDefinedInCity` INTEGER, `lineBucketId` INTEGER, `lines` TEXT, `isPaymentDismissLockCity` INTEGER, `isPaymentTimerIsVisible` INTEGER, `isPaymentTimerLockCity` INTEGER, `isNotSuccessfulPaymentLockCity` INTEGER, `paymentValidityTimeSeconds` INTEGER, `timeForChoosePaymentMethodSeconds` INTEGER, `timerBlockingSeconds` INTEGER, `paymentDismissBlockingSeconds` INTEGER, `notSuccessfulPaymentBlockingSeconds` INTEGER, `minimalDate` TEXT, `maximalDate` TEXT, `calendarViewType` INTEGER, `calculationType` INTEGER, `calculationValue` INTEGER, `hasValidFromDelay` INTEGER, `validDelayTimeMinutes` REAL, `defaultValidFrom` TEXT, `defaultValidTill` TEXT, `customAvailability` TEXT, PRIMARY KEY(`uniqueTicketId`))");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes. The
        // ticketId column here is TEXT and points at TicketTypeEntity.uniqueTicketId; with ON
        // DELETE CASCADE, removing a ticket type also deletes every row in this table that refers
        // to it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PopularTicketTypesEntities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `ticketId` TEXT NOT NULL, FOREIGN KEY(`ticketId`) REFERENCES `TicketTypeEntity`(`uniqueTicketId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unlike the other ticket list tables, this one has no foreign key, so its rows remain
        // when the ticket type they name is deleted. The column `order` is a SQL keyword and works
        // only because it is quoted with backticks.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UserPopularTicketTypesEntities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `ticketId` TEXT NOT NULL, `order` INTEGER NOT NULL)");
        // Same shape and cascade rule as PopularTicketTypesEntities: one autoincrement id, a
        // cityId and a text ticketId that must match an existing uniqueTicketId while foreign keys
        // are enforced.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ShortTermTicketTypesEntities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `ticketId` TEXT NOT NULL, FOREIGN KEY(`ticketId`) REFERENCES `TicketTypeEntity`(`uniqueTicketId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same shape and cascade rule as the short-term list; the long-term and short-term lists
        // are separate tables, so a ticket type may appear in both, and each row is removed on its
        // own when the type is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LongTermTicketTypesEntities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `ticketId` TEXT NOT NULL, FOREIGN KEY(`ticketId`) REFERENCES `TicketTypeEntity`(`uniqueTicketId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // All four columns form the primary key, so a line is unique per city, bucket, name and
        // group together. The column `group` is a SQL keyword and must stay quoted with backticks
        // in any hand-written query.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LineEntity` (`cityId` INTEGER NOT NULL, `cityBucketId` INTEGER NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, PRIMARY KEY(`cityId`, `cityBucketId`, `name`, `group`))");
        // Composite key (cityId, sideNumber) stops duplicate side numbers within one city. The
        // cascade ties these rows to CityConfigEntity, so inserting a side number for a cityId
        // with no config row fails while foreign keys are on.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CitySideNumberEntity` (`cityId` INTEGER NOT NULL, `sideNumber` TEXT NOT NULL, PRIMARY KEY(`cityId`, `sideNumber`), FOREIGN KEY(`cityId`) REFERENCES `CityConfigEntity`(`cityId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per city, keyed by cityId; the lines value is stored as a single NOT NULL text
        // column rather than one row per line.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ChubLinesEntity` (`cityId` INTEGER NOT NULL, `lines` TEXT NOT NULL, PRIMARY KEY(`cityId`))");
        // Keyed by (stopName, cityId), so selecting the same stop again in the same city hits the
        // existing row; lastSelectedDate is stored as text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentlySelectedCHubStopEntity` (`stopName` TEXT NOT NULL, `cityId` INTEGER NOT NULL, `lastSelectedDate` TEXT NOT NULL, PRIMARY KEY(`stopName`, `cityId`))");
        // Parent table for UserProfileEntity and InvoiceCompanyEntity: both reference
        // UserDataEntity.id with ON DELETE CASCADE, so deleting a user row removes that user's
        // profiles and invoice companies too.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UserDataEntity` (`id` INTEGER NOT NULL, `isPushReceivingAccepted` INTEGER NOT NULL, `isEmailTicketExpirationReceivingAccepted` INTEGER NOT NULL, `isPushTicketExpirationReceivingAccepted` INTEGER NOT NULL, `isNewUser` INTEGER NOT NULL, `isWroclawUrbanCardAvailable` INTEGER NOT NULL, `hasLinkedProfiles` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each profile belongs to one UserDataEntity row through userId; of the columns after
        // userId only isLinkedProfile is NOT NULL, so all other profile fields may be empty.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UserProfileEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `phoneNumber` TEXT, `city` TEXT, `zipCode` TEXT, `streetName` TEXT, `documentNumber` TEXT, `documentType` INTEGER, `isMainProfile` INTEGER, `dateOfBirth` TEXT, `isLinkedProfile` INTEGER NOT NULL, `linkedProfileId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `UserDataEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign key column userId, so cascading deletes and lookups by user avoid a
        // full scan of UserProfileEntity; validation expects it as non-unique and ascending.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_UserProfileEntity_userId` ON `UserProfileEntity` (`userId`)");
        // Same parent and cascade as UserProfileEntity; every company field except id and userId
        // is nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `InvoiceCompanyEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `companyName` TEXT, `companyNip` TEXT, `companyPhoneNumber` TEXT, `companyEmail` TEXT, `companyCity` TEXT, `companyZipCode` TEXT, `companyStreetName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `UserDataEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique index on userId, supporting the cascade from UserDataEntity in the same way
        // as the profile index.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_InvoiceCompanyEntity_userId` ON `InvoiceCompanyEntity` (`userId`)");
        // Keyed by the text id. Unlike TicketTypeEntity, price here is INTEGER, so the two tables
        // store price with different column types, and any code that copies between them must
        // convert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `VariousTicketEntity` (`id` TEXT NOT NULL, `ticketType` TEXT, `name` TEXT, `displayTicketName` TEXT NOT NULL, `discount` TEXT, `displayDiscount` TEXT NOT NULL, `description` TEXT, `displayDescription` TEXT NOT NULL, `oneTimeTicketData` TEXT, `periodicalTicketData` TEXT, `validFrom` TEXT, `validTill` TEXT, `expirationDate` TEXT, `expiringDate` TEXT, `cityPtaName` TEXT, `cityId` INTEGER NOT NULL, `discountName` TEXT, `ticketName` TEXT, `isQrCodeGeneratedByMobile` INTEGER NOT NULL, `isWarsawTicket` INTEGER NOT NULL, `validityType` INTEGER NOT NULL, `qrCodeValidSeconds` INTEGER NOT NULL, `isLogoVisible` INTEGER NOT NULL, `logoUrl` TEXT, `isTicketReturnable` INTEGER NOT NULL, `showExtraTimerAfterQrScan` INTEGER NOT NULL, `ticketActivatedAt` TEXT, `activatedWith` TEXT NOT NULL, `cityType` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `activeFrom` TEXT, `activeTill` TEXT, `fromStopName` TEXT, `fromStopId` TEXT, `toStopName` TEXT, `toStopId` TEXT, `lineId` TEXT, `isBlocked` INTEGER NOT NULL, `uhash` TEXT, `price` INTEGER NOT NULL, `qrCodePattern` TEXT, `lastPurchaseParams` TEXT, `purchaseTicketId` INTEGER, PRIMARY KEY(`id`))");
        // Rows get an autoincrement id, but the unique index created on the next line stops
        // duplicates of the same city, ticket type, stops and line.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TicketForActivationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityId` INTEGER NOT NULL, `name` TEXT, `displayTicketName` TEXT NOT NULL, `discount` TEXT, `displayDiscount` TEXT NOT NULL, `description` TEXT, `displayDescription` TEXT NOT NULL, `count` INTEGER NOT NULL, `ticketTypeId` INTEGER NOT NULL, `ticketCityPtaName` TEXT NOT NULL, `uhash` TEXT, `discountName` TEXT NOT NULL, `ticketName` TEXT NOT NULL, `ticketDescription` TEXT, `isSideNumberRequired` INTEGER NOT NULL, `isLineNumberRequired` INTEGER NOT NULL, `isQrCodeScanRequired` INTEGER NOT NULL, `ticketsToActivationDetailsList` TEXT, `fromStopId` TEXT, `toStopId` TEXT, `fromStopName` TEXT, `toStopName` TEXT, `lineId` TEXT)");
        // Uniqueness covers five columns, three of which (fromStopId, toStopId, lineId) are
        // nullable. SQLite treats NULLs as distinct in a unique index, so two rows with the same
        // cityId and ticketTypeId and a null stop or line do not conflict.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_TicketForActivationEntity_cityId_ticketTypeId_fromStopId_toStopId_lineId` ON `TicketForActivationEntity` (`cityId`, `ticketTypeId`, `fromStopId`, `toStopId`, `lineId`)");
        // The id column is INTEGER PRIMARY KEY with no NOT NULL, which makes it SQLite's rowid
        // alias: inserting a null id gets a fresh integer assigned. The data column holds raw
        // bytes as a BLOB.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `WejherowoQrCodes` (`id` INTEGER, `data` BLOB, `expirationDate` TEXT NOT NULL, `ticketId` TEXT, `apiQrCodeString` TEXT, PRIMARY KEY(`id`))");
        // Composite key (phone, topic): a phone holds each topic once, and topicType is stored
        // beside it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UserPushTopicEntity` (`phone` TEXT NOT NULL, `topic` TEXT NOT NULL, `topicType` INTEGER NOT NULL, PRIMARY KEY(`phone`, `topic`))");
        // One unread counter per phone, keyed by userPhone.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `UnreadNotificationsEntity` (`userPhone` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, PRIMARY KEY(`userPhone`))");
        // Keyed by (uniqueId, cityId), so the same alert id may exist once per city;
        // isDismissedByUser lives on the row, so replacing a row with fresh data can overwrite
        // that flag.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CityAlertNotificationEntity` (`uniqueId` TEXT NOT NULL, `cityId` INTEGER NOT NULL, `isDismissible` INTEGER NOT NULL, `isDismissedByUser` INTEGER NOT NULL, `availableFrom` TEXT NOT NULL, `availableTill` TEXT NOT NULL, `type` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`uniqueId`, `cityId`))");
        // Keyed by tadId; selectedCount and isOnlyRecent are nullable integers, while latitude and
        // longitude are required REAL values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TakeAndDriveStops` (`tadId` TEXT NOT NULL, `name` TEXT NOT NULL, `lannovikCityId` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL, `stationTAndDCityId` TEXT, `selectedCount` INTEGER, `isOnlyRecent` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`tadId`))");
        // The primary key is the four name and address columns only; cityId and selectedDate are
        // not part of it, so two searches with equal names and addresses map to the same row
        // whatever their city or date.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentlySearchTripsEntity` (`fromValueName` TEXT NOT NULL, `fromAddress` TEXT NOT NULL, `fromValueLang` REAL NOT NULL, `fromValueLong` REAL NOT NULL, `toValueName` TEXT NOT NULL, `toAddress` TEXT NOT NULL, `toValueLang` REAL NOT NULL, `toValueLong` REAL NOT NULL, `selectedDate` TEXT NOT NULL, `cityId` INTEGER NOT NULL, PRIMARY KEY(`fromValueName`, `toValueName`, `fromAddress`, `toAddress`))");
        // Keyed by stopId, with a NOT NULL normalizedName stored beside name.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timetable_stops` (`stopId` TEXT NOT NULL, `name` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `normalizedName` TEXT NOT NULL, `cityId` INTEGER NOT NULL, PRIMARY KEY(`stopId`))");
        // Non-unique index on cityId for queries that load the stops of one city.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_timetable_stops_cityId` ON `timetable_stops` (`cityId`)");
        // Autoincrement id, so saved places get ids that are never reused; city and customName are
        // the only nullable columns, and lastUsedAt and osmId are NOT NULL integers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `saved_places` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeType` TEXT NOT NULL, `customName` TEXT, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `lastUsedAt` INTEGER NOT NULL, `locationTypeName` TEXT NOT NULL, `osmId` INTEGER NOT NULL, `city` TEXT)");
        // Room's bookkeeping table, separate from the 25 entity tables: it holds the identity hash
        // that Room compares with the delegate's hashes on later opens.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses fixed row id 42 with INSERT OR REPLACE, so the table always keeps one row and
        // rerunning this method overwrites the hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdfebb442a73a146b5cc9ff3e67d8802')");
      }

      // Drops the 25 entity tables, but not room_master_table; after a drop, createAllTables
      // rewrites that table's single row through INSERT OR REPLACE. IF EXISTS makes each statement
      // a no-op when the table is already absent.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops follow the same order as creation, so a parent such as TicketTypeEntity or
        // UserDataEntity is dropped before the child tables that reference it.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `AvailableCitiesEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `AppTranslationEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CityConfigEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TicketTypeEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PopularTicketTypesEntities`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserPopularTicketTypesEntities`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ShortTermTicketTypesEntities`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LongTermTicketTypesEntities`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LineEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CitySideNumberEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ChubLinesEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentlySelectedCHubStopEntity`");
        // UserDataEntity goes before UserProfileEntity and InvoiceCompanyEntity; the full set is
        // dropped either way, and the next createAllTables rebuilds all three.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserDataEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserProfileEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `InvoiceCompanyEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `VariousTicketEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TicketForActivationEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `WejherowoQrCodes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UserPushTopicEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `UnreadNotificationsEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CityAlertNotificationEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TakeAndDriveStops`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentlySearchTripsEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timetable_stops`");
        // Last entity table in every list in this class; a new table must be added here and in the
        // other four table lists.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `saved_places`");
      }

      // Runs on each opened connection, so the setup here applies per connection.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker built by createInvalidationTracker on this connection,
        // after foreign keys are on.
        internalInitInvalidationTracker(connection);
      }

      // Runs before a migration; none of the 25 tables is an FTS table, so
      // DBUtil.dropFtsSyncTriggers has nothing of this schema's to remove, but the call is kept so
      // any such triggers are cleared before the schema changes.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No extra work after the tables are first created; createAllTables has already written
      // room_master_table.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // No extra work after a migration; the schema check happens in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the tables one at a time in creation order and returns on the first mismatch, so
      // only one table's difference is reported even if several differ. For each table it builds
      // the expected TableInfo (columns, foreign keys, indices) and compares it with
      // TableInfo.read from the live database; Room treats a false result as a failed open and
      // shows the Expected and Found text.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The map's capacity hint equals the number of put calls that follow (8 here). Each Column
        // takes name, SQL type, notNull flag, primary key position, default value and origin;
        // every default here is null because no CREATE statement declares a DEFAULT.
        final Map<String, TableInfo.Column> _columnsAvailableCitiesEntity = new HashMap<String, TableInfo.Column>(8);
        // The fourth argument is the 1-based position in the primary key, and 0 means not part of
        // it; id has position 1 because it is the only key column of AvailableCitiesEntity.
        _columnsAvailableCitiesEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("isComingSoon", new TableInfo.Column("isComingSoon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("isCurrentCity", new TableInfo.Column("isCurrentCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("lastSelectionDate", new TableInfo.Column("lastSelectionDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableCitiesEntity.put("synonymNames", new TableInfo.Column("synonymNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean this table must have no foreign keys and no indices; an index added by
        // hand to the live table would make the comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysAvailableCitiesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAvailableCitiesEntity = new HashSet<TableInfo.Index>(0);
        // Expected shape assembled from the column map and the two sets; the table name must match
        // the CREATE statement exactly, including case.
        final TableInfo _infoAvailableCitiesEntity = new TableInfo("AvailableCitiesEntity", _columnsAvailableCitiesEntity, _foreignKeysAvailableCitiesEntity, _indicesAvailableCitiesEntity);
        // Reads the live shape of the table from the open connection for comparison.
        final TableInfo _existingAvailableCitiesEntity = TableInfo.read(connection, "AvailableCitiesEntity");
        // TableInfo equality compares names, columns, foreign keys and indices; a difference in
        // any of them, such as one notNull flag, ends validation here.
        if (!_infoAvailableCitiesEntity.equals(_existingAvailableCitiesEntity)) {
          // The message names the table and the entity class it maps to, then prints both shapes,
          // so a failure shows which column or key differs.
          return new RoomOpenDelegate.ValidationResult(false, "AvailableCitiesEntity(lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity).\n"
                  + " Expected:\n" + _infoAvailableCitiesEntity + "\n"
                  + " Found:\n" + _existingAvailableCitiesEntity);
        }
        // The primary key positions follow PRIMARY KEY(`languageCode`, `key`): languageCode is 1
        // and key is 2, while value is 0.
        final Map<String, TableInfo.Column> _columnsAppTranslationEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAppTranslationEntity.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTranslationEntity.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppTranslationEntity.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAppTranslationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAppTranslationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppTranslationEntity = new TableInfo("AppTranslationEntity", _columnsAppTranslationEntity, _foreignKeysAppTranslationEntity, _indicesAppTranslationEntity);
        final TableInfo _existingAppTranslationEntity = TableInfo.read(connection, "AppTranslationEntity");
        if (!_infoAppTranslationEntity.equals(_existingAppTranslationEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "AppTranslationEntity(lannovik.lannovik.aaaredesign.data.database.entity.AppTranslationEntity).\n"
                  + " Expected:\n" + _infoAppTranslationEntity + "\n"
                  + " Found:\n" + _existingAppTranslationEntity);
        }
        // Capacity 22 matches the 22 put calls that follow, one for each column in the
        // CityConfigEntity CREATE statement.
        final Map<String, TableInfo.Column> _columnsCityConfigEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsCityConfigEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("timeForCompletePaymentAfterQrScanInSeconds", new TableInfo.Column("timeForCompletePaymentAfterQrScanInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("isNotSuccessfulPaymentLockCity", new TableInfo.Column("isNotSuccessfulPaymentLockCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("notSuccessfulPaymentBlockingSeconds", new TableInfo.Column("notSuccessfulPaymentBlockingSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("hasTakeAndDrive", new TableInfo.Column("hasTakeAndDrive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("purchaseCityType", new TableInfo.Column("purchaseCityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("purchasePeriodicCityType", new TableInfo.Column("purchasePeriodicCityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("isQrScanRequiredForTicketActivation", new TableInfo.Column("isQrScanRequiredForTicketActivation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("qrScanActivationTimeInSeconds", new TableInfo.Column("qrScanActivationTimeInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("isGlobalQrScanActivationButtonVisible", new TableInfo.Column("isGlobalQrScanActivationButtonVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("qrScanActivationBlockingTimeInSeconds", new TableInfo.Column("qrScanActivationBlockingTimeInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("checkInPattern", new TableInfo.Column("checkInPattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("isCurrentCity", new TableInfo.Column("isCurrentCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("cityHash", new TableInfo.Column("cityHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("cityTranslationsHash", new TableInfo.Column("cityTranslationsHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("versionValidTill", new TableInfo.Column("versionValidTill", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("shouldCheckCHubStopTicketsCity", new TableInfo.Column("shouldCheckCHubStopTicketsCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("cHubStopTicketHash", new TableInfo.Column("cHubStopTicketHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityConfigEntity.put("pushNotificationTag", new TableInfo.Column("pushNotificationTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCityConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCityConfigEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityConfigEntity = new TableInfo("CityConfigEntity", _columnsCityConfigEntity, _foreignKeysCityConfigEntity, _indicesCityConfigEntity);
        final TableInfo _existingCityConfigEntity = TableInfo.read(connection, "CityConfigEntity");
        if (!_infoCityConfigEntity.equals(_existingCityConfigEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "CityConfigEntity(lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity).\n"
                  + " Expected:\n" + _infoCityConfigEntity + "\n"
                  + " Found:\n" + _existingCityConfigEntity);
        }
        // Capacity 66 matches the 66 columns of TicketTypeEntity, the widest table in this schema.
        final Map<String, TableInfo.Column> _columnsTicketTypeEntity = new HashMap<String, TableInfo.Column>(66);
        // ticketId is NOT NULL but has primary key position 0, because the table is keyed by
        // uniqueTicketId, not by this integer.
        _columnsTicketTypeEntity.put("ticketId", new TableInfo.Column("ticketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks uniqueTicketId as the sole key column; the three ticket list tables
        // reference this column in their foreign keys.
        _columnsTicketTypeEntity.put("uniqueTicketId", new TableInfo.Column("uniqueTicketId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("ticketDescription", new TableInfo.Column("ticketDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("displayTicketDescription", new TableInfo.Column("displayTicketDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("discountDisplay", new TableInfo.Column("discountDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("cityNameDisplay", new TableInfo.Column("cityNameDisplay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("hasPromotionPrice", new TableInfo.Column("hasPromotionPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("promotionPrice", new TableInfo.Column("promotionPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isPromotionRequiredForPurchase", new TableInfo.Column("isPromotionRequiredForPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isPersonalDataRequired", new TableInfo.Column("isPersonalDataRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isDocumentIdRequired", new TableInfo.Column("isDocumentIdRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("ticketType", new TableInfo.Column("ticketType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("validationType", new TableInfo.Column("validationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("busQrCodeScanBehavior", new TableInfo.Column("busQrCodeScanBehavior", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam1", new TableInfo.Column("filterParam1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam1Display", new TableInfo.Column("filterParam1Display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam2", new TableInfo.Column("filterParam2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam2Display", new TableInfo.Column("filterParam2Display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam3", new TableInfo.Column("filterParam3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam3Display", new TableInfo.Column("filterParam3Display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam4", new TableInfo.Column("filterParam4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("filterParam4Display", new TableInfo.Column("filterParam4Display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isReducePriceByStopPossible", new TableInfo.Column("isReducePriceByStopPossible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("totalValidationTimeInMinutes", new TableInfo.Column("totalValidationTimeInMinutes", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("maxTicketCount", new TableInfo.Column("maxTicketCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isVisibleForPurchase", new TableInfo.Column("isVisibleForPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("listOrder", new TableInfo.Column("listOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("shouldChangeCity", new TableInfo.Column("shouldChangeCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to customAvailability each column has notNull=false, matching the columns with
        // no NOT NULL clause in the CREATE statement.
        _columnsTicketTypeEntity.put("showInCityAlternateId", new TableInfo.Column("showInCityAlternateId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isSideNumberRequired", new TableInfo.Column("isSideNumberRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isSidePickRequired", new TableInfo.Column("isSidePickRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isSideNumberNumericOnly", new TableInfo.Column("isSideNumberNumericOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("inputOption", new TableInfo.Column("inputOption", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isLineNumberRequired", new TableInfo.Column("isLineNumberRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isLinePickRequired", new TableInfo.Column("isLinePickRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isLineNumberNumericOnly", new TableInfo.Column("isLineNumberNumericOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("lineNumberCount", new TableInfo.Column("lineNumberCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("maxLineLength", new TableInfo.Column("maxLineLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("hasAllLineDefinedInCity", new TableInfo.Column("hasAllLineDefinedInCity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("lineBucketId", new TableInfo.Column("lineBucketId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("lines", new TableInfo.Column("lines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isPaymentDismissLockCity", new TableInfo.Column("isPaymentDismissLockCity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isPaymentTimerIsVisible", new TableInfo.Column("isPaymentTimerIsVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isPaymentTimerLockCity", new TableInfo.Column("isPaymentTimerLockCity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("isNotSuccessfulPaymentLockCity", new TableInfo.Column("isNotSuccessfulPaymentLockCity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("paymentValidityTimeSeconds", new TableInfo.Column("paymentValidityTimeSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("timeForChoosePaymentMethodSeconds", new TableInfo.Column("timeForChoosePaymentMethodSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("timerBlockingSeconds", new TableInfo.Column("timerBlockingSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("paymentDismissBlockingSeconds", new TableInfo.Column("paymentDismissBlockingSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("notSuccessfulPaymentBlockingSeconds", new TableInfo.Column("notSuccessfulPaymentBlockingSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("minimalDate", new TableInfo.Column("minimalDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("maximalDate", new TableInfo.Column("maximalDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("calendarViewType", new TableInfo.Column("calendarViewType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("calculationType", new TableInfo.Column("calculationType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("calculationValue", new TableInfo.Column("calculationValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("hasValidFromDelay", new TableInfo.Column("hasValidFromDelay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("validDelayTimeMinutes", new TableInfo.Column("validDelayTimeMinutes", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("defaultValidFrom", new TableInfo.Column("defaultValidFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("defaultValidTill", new TableInfo.Column("defaultValidTill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketTypeEntity.put("customAvailability", new TableInfo.Column("customAvailability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTicketTypeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTicketTypeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketTypeEntity = new TableInfo("TicketTypeEntity", _columnsTicketTypeEntity, _foreignKeysTicketTypeEntity, _indicesTicketTypeEntity);
        final TableInfo _existingTicketTypeEntity = TableInfo.read(connection, "TicketTypeEntity");
        if (!_infoTicketTypeEntity.equals(_existingTicketTypeEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "TicketTypeEntity(lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity).\n"
                  + " Expected:\n" + _infoTicketTypeEntity + "\n"
                  + " Found:\n" + _existingTicketTypeEntity);
        }
        // Expected shape for the popular ticket list: three columns, id as key position 1, and one
        // foreign key.
        final Map<String, TableInfo.Column> _columnsPopularTicketTypesEntities = new HashMap<String, TableInfo.Column>(3);
        _columnsPopularTicketTypesEntities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularTicketTypesEntities.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularTicketTypesEntities.put("ticketId", new TableInfo.Column("ticketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Each ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action,
        // the local columns and the referenced columns, so "CASCADE" then "NO ACTION" mirrors ON
        // UPDATE NO ACTION ON DELETE CASCADE in the CREATE statement.
        final Set<TableInfo.ForeignKey> _foreignKeysPopularTicketTypesEntities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPopularTicketTypesEntities.add(new TableInfo.ForeignKey("TicketTypeEntity", "CASCADE", "NO ACTION", Arrays.asList("ticketId"), Arrays.asList("uniqueTicketId")));
        final Set<TableInfo.Index> _indicesPopularTicketTypesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopularTicketTypesEntities = new TableInfo("PopularTicketTypesEntities", _columnsPopularTicketTypesEntities, _foreignKeysPopularTicketTypesEntities, _indicesPopularTicketTypesEntities);
        final TableInfo _existingPopularTicketTypesEntities = TableInfo.read(connection, "PopularTicketTypesEntities");
        if (!_infoPopularTicketTypesEntities.equals(_existingPopularTicketTypesEntities)) {
          return new RoomOpenDelegate.ValidationResult(false, "PopularTicketTypesEntities(lannovik.lannovik.aaaredesign.data.database.entity.tickets.PopularTicketTypesEntities).\n"
                  + " Expected:\n" + _infoPopularTicketTypesEntities + "\n"
                  + " Found:\n" + _existingPopularTicketTypesEntities);
        }
        // Four columns and no foreign key, matching the CREATE statement; the `order` column
        // appears here under its plain name.
        final Map<String, TableInfo.Column> _columnsUserPopularTicketTypesEntities = new HashMap<String, TableInfo.Column>(4);
        _columnsUserPopularTicketTypesEntities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPopularTicketTypesEntities.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPopularTicketTypesEntities.put("ticketId", new TableInfo.Column("ticketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPopularTicketTypesEntities.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserPopularTicketTypesEntities = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserPopularTicketTypesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPopularTicketTypesEntities = new TableInfo("UserPopularTicketTypesEntities", _columnsUserPopularTicketTypesEntities, _foreignKeysUserPopularTicketTypesEntities, _indicesUserPopularTicketTypesEntities);
        final TableInfo _existingUserPopularTicketTypesEntities = TableInfo.read(connection, "UserPopularTicketTypesEntities");
        if (!_infoUserPopularTicketTypesEntities.equals(_existingUserPopularTicketTypesEntities)) {
          return new RoomOpenDelegate.ValidationResult(false, "UserPopularTicketTypesEntities(lannovik.lannovik.aaaredesign.data.database.entity.tickets.UserPopularTicketTypesEntities).\n"
                  + " Expected:\n" + _infoUserPopularTicketTypesEntities + "\n"
                  + " Found:\n" + _existingUserPopularTicketTypesEntities);
        }
        // Same expected shape as the popular list, with its own foreign key to
        // TicketTypeEntity.uniqueTicketId.
        final Map<String, TableInfo.Column> _columnsShortTermTicketTypesEntities = new HashMap<String, TableInfo.Column>(3);
        _columnsShortTermTicketTypesEntities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortTermTicketTypesEntities.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortTermTicketTypesEntities.put("ticketId", new TableInfo.Column("ticketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShortTermTicketTypesEntities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysShortTermTicketTypesEntities.add(new TableInfo.ForeignKey("TicketTypeEntity", "CASCADE", "NO ACTION", Arrays.asList("ticketId"), Arrays.asList("uniqueTicketId")));
        final Set<TableInfo.Index> _indicesShortTermTicketTypesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortTermTicketTypesEntities = new TableInfo("ShortTermTicketTypesEntities", _columnsShortTermTicketTypesEntities, _foreignKeysShortTermTicketTypesEntities, _indicesShortTermTicketTypesEntities);
        final TableInfo _existingShortTermTicketTypesEntities = TableInfo.read(connection, "ShortTermTicketTypesEntities");
        if (!_infoShortTermTicketTypesEntities.equals(_existingShortTermTicketTypesEntities)) {
          return new RoomOpenDelegate.ValidationResult(false, "ShortTermTicketTypesEntities(lannovik.lannovik.aaaredesign.data.database.entity.tickets.ShortTermTicketTypesEntities).\n"
                  + " Expected:\n" + _infoShortTermTicketTypesEntities + "\n"
                  + " Found:\n" + _existingShortTermTicketTypesEntities);
        }
        // Same expected shape again; the three ticket list tables are checked separately, so each
        // can fail with its own message.
        final Map<String, TableInfo.Column> _columnsLongTermTicketTypesEntities = new HashMap<String, TableInfo.Column>(3);
        _columnsLongTermTicketTypesEntities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLongTermTicketTypesEntities.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLongTermTicketTypesEntities.put("ticketId", new TableInfo.Column("ticketId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLongTermTicketTypesEntities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLongTermTicketTypesEntities.add(new TableInfo.ForeignKey("TicketTypeEntity", "CASCADE", "NO ACTION", Arrays.asList("ticketId"), Arrays.asList("uniqueTicketId")));
        final Set<TableInfo.Index> _indicesLongTermTicketTypesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLongTermTicketTypesEntities = new TableInfo("LongTermTicketTypesEntities", _columnsLongTermTicketTypesEntities, _foreignKeysLongTermTicketTypesEntities, _indicesLongTermTicketTypesEntities);
        final TableInfo _existingLongTermTicketTypesEntities = TableInfo.read(connection, "LongTermTicketTypesEntities");
        if (!_infoLongTermTicketTypesEntities.equals(_existingLongTermTicketTypesEntities)) {
          return new RoomOpenDelegate.ValidationResult(false, "LongTermTicketTypesEntities(lannovik.lannovik.aaaredesign.data.database.entity.tickets.LongTermTicketTypesEntities).\n"
                  + " Expected:\n" + _infoLongTermTicketTypesEntities + "\n"
                  + " Found:\n" + _existingLongTermTicketTypesEntities);
        }
        // The key positions 1 to 4 follow PRIMARY KEY(`cityId`, `cityBucketId`, `name`, `group`);
        // changing the order in either place breaks equality.
        final Map<String, TableInfo.Column> _columnsLineEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsLineEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLineEntity.put("cityBucketId", new TableInfo.Column("cityBucketId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLineEntity.put("name", new TableInfo.Column("name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLineEntity.put("group", new TableInfo.Column("group", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLineEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLineEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLineEntity = new TableInfo("LineEntity", _columnsLineEntity, _foreignKeysLineEntity, _indicesLineEntity);
        final TableInfo _existingLineEntity = TableInfo.read(connection, "LineEntity");
        if (!_infoLineEntity.equals(_existingLineEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "LineEntity(lannovik.lannovik.aaaredesign.data.database.entity.LineEntity).\n"
                  + " Expected:\n" + _infoLineEntity + "\n"
                  + " Found:\n" + _existingLineEntity);
        }
        // Both columns are key columns, with cityId at position 1 and sideNumber at 2.
        final Map<String, TableInfo.Column> _columnsCitySideNumberEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCitySideNumberEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitySideNumberEntity.put("sideNumber", new TableInfo.Column("sideNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCitySideNumberEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key in this schema whose parent is CityConfigEntity; it maps cityId to
        // cityId with the same cascade rule.
        _foreignKeysCitySideNumberEntity.add(new TableInfo.ForeignKey("CityConfigEntity", "CASCADE", "NO ACTION", Arrays.asList("cityId"), Arrays.asList("cityId")));
        final Set<TableInfo.Index> _indicesCitySideNumberEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitySideNumberEntity = new TableInfo("CitySideNumberEntity", _columnsCitySideNumberEntity, _foreignKeysCitySideNumberEntity, _indicesCitySideNumberEntity);
        final TableInfo _existingCitySideNumberEntity = TableInfo.read(connection, "CitySideNumberEntity");
        if (!_infoCitySideNumberEntity.equals(_existingCitySideNumberEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "CitySideNumberEntity(lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity).\n"
                  + " Expected:\n" + _infoCitySideNumberEntity + "\n"
                  + " Found:\n" + _existingCitySideNumberEntity);
        }
        // Two columns with cityId as the only key column and no foreign key, so rows may exist for
        // a cityId that CityConfigEntity does not hold.
        final Map<String, TableInfo.Column> _columnsChubLinesEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsChubLinesEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChubLinesEntity.put("lines", new TableInfo.Column("lines", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChubLinesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChubLinesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChubLinesEntity = new TableInfo("ChubLinesEntity", _columnsChubLinesEntity, _foreignKeysChubLinesEntity, _indicesChubLinesEntity);
        final TableInfo _existingChubLinesEntity = TableInfo.read(connection, "ChubLinesEntity");
        if (!_infoChubLinesEntity.equals(_existingChubLinesEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "ChubLinesEntity(lannovik.lannovik.aaaredesign.data.database.entity.chub.ChubLinesEntity).\n"
                  + " Expected:\n" + _infoChubLinesEntity + "\n"
                  + " Found:\n" + _existingChubLinesEntity);
        }
        // stopName is key position 1 and cityId position 2, mirroring PRIMARY KEY(`stopName`,
        // `cityId`).
        final Map<String, TableInfo.Column> _columnsRecentlySelectedCHubStopEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentlySelectedCHubStopEntity.put("stopName", new TableInfo.Column("stopName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySelectedCHubStopEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySelectedCHubStopEntity.put("lastSelectedDate", new TableInfo.Column("lastSelectedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecentlySelectedCHubStopEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentlySelectedCHubStopEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlySelectedCHubStopEntity = new TableInfo("RecentlySelectedCHubStopEntity", _columnsRecentlySelectedCHubStopEntity, _foreignKeysRecentlySelectedCHubStopEntity, _indicesRecentlySelectedCHubStopEntity);
        final TableInfo _existingRecentlySelectedCHubStopEntity = TableInfo.read(connection, "RecentlySelectedCHubStopEntity");
        if (!_infoRecentlySelectedCHubStopEntity.equals(_existingRecentlySelectedCHubStopEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "RecentlySelectedCHubStopEntity(lannovik.lannovik.aaaredesign.data.database.entity.chub.RecentlySelectedCHubStopEntity).\n"
                  + " Expected:\n" + _infoRecentlySelectedCHubStopEntity + "\n"
                  + " Found:\n" + _existingRecentlySelectedCHubStopEntity);
        }
        // Seven columns, all NOT NULL, with id as the key; this table has no foreign keys of its
        // own, though two child tables reference it.
        final Map<String, TableInfo.Column> _columnsUserDataEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsUserDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("isPushReceivingAccepted", new TableInfo.Column("isPushReceivingAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("isEmailTicketExpirationReceivingAccepted", new TableInfo.Column("isEmailTicketExpirationReceivingAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("isPushTicketExpirationReceivingAccepted", new TableInfo.Column("isPushTicketExpirationReceivingAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("isNewUser", new TableInfo.Column("isNewUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("isWroclawUrbanCardAvailable", new TableInfo.Column("isWroclawUrbanCardAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDataEntity.put("hasLinkedProfiles", new TableInfo.Column("hasLinkedProfiles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDataEntity = new TableInfo("UserDataEntity", _columnsUserDataEntity, _foreignKeysUserDataEntity, _indicesUserDataEntity);
        final TableInfo _existingUserDataEntity = TableInfo.read(connection, "UserDataEntity");
        if (!_infoUserDataEntity.equals(_existingUserDataEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "UserDataEntity(lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity).\n"
                  + " Expected:\n" + _infoUserDataEntity + "\n"
                  + " Found:\n" + _existingUserDataEntity);
        }
        // Fifteen expected columns; only id, userId and isLinkedProfile carry notNull=true.
        final Map<String, TableInfo.Column> _columnsUserProfileEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsUserProfileEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("streetName", new TableInfo.Column("streetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("documentNumber", new TableInfo.Column("documentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("documentType", new TableInfo.Column("documentType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("isMainProfile", new TableInfo.Column("isMainProfile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("isLinkedProfile", new TableInfo.Column("isLinkedProfile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileEntity.put("linkedProfileId", new TableInfo.Column("linkedProfileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserProfileEntity = new HashSet<TableInfo.ForeignKey>(1);
        // userId maps to UserDataEntity.id with ON DELETE CASCADE and ON UPDATE NO ACTION.
        _foreignKeysUserProfileEntity.add(new TableInfo.ForeignKey("UserDataEntity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesUserProfileEntity = new HashSet<TableInfo.Index>(1);
        // The index must exist with exactly this name, be non-unique and cover userId ascending,
        // matching the CREATE INDEX statement.
        _indicesUserProfileEntity.add(new TableInfo.Index("index_UserProfileEntity_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoUserProfileEntity = new TableInfo("UserProfileEntity", _columnsUserProfileEntity, _foreignKeysUserProfileEntity, _indicesUserProfileEntity);
        final TableInfo _existingUserProfileEntity = TableInfo.read(connection, "UserProfileEntity");
        if (!_infoUserProfileEntity.equals(_existingUserProfileEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "UserProfileEntity(lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity).\n"
                  + " Expected:\n" + _infoUserProfileEntity + "\n"
                  + " Found:\n" + _existingUserProfileEntity);
        }
        // Nine columns with a foreign key and an index that mirror those of UserProfileEntity.
        final Map<String, TableInfo.Column> _columnsInvoiceCompanyEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsInvoiceCompanyEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyNip", new TableInfo.Column("companyNip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyPhoneNumber", new TableInfo.Column("companyPhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyEmail", new TableInfo.Column("companyEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyCity", new TableInfo.Column("companyCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyZipCode", new TableInfo.Column("companyZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceCompanyEntity.put("companyStreetName", new TableInfo.Column("companyStreetName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInvoiceCompanyEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInvoiceCompanyEntity.add(new TableInfo.ForeignKey("UserDataEntity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesInvoiceCompanyEntity = new HashSet<TableInfo.Index>(1);
        _indicesInvoiceCompanyEntity.add(new TableInfo.Index("index_InvoiceCompanyEntity_userId", false, Arrays.asList("userId"), Arrays.asList("ASC")));
        final TableInfo _infoInvoiceCompanyEntity = new TableInfo("InvoiceCompanyEntity", _columnsInvoiceCompanyEntity, _foreignKeysInvoiceCompanyEntity, _indicesInvoiceCompanyEntity);
        final TableInfo _existingInvoiceCompanyEntity = TableInfo.read(connection, "InvoiceCompanyEntity");
        if (!_infoInvoiceCompanyEntity.equals(_existingInvoiceCompanyEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "InvoiceCompanyEntity(lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity).\n"
                  + " Expected:\n" + _infoInvoiceCompanyEntity + "\n"
                  + " Found:\n" + _existingInvoiceCompanyEntity);
        }
        // Capacity 43 matches the 43 columns of VariousTicketEntity; id, a TEXT column, is the
        // key.
        final Map<String, TableInfo.Column> _columnsVariousTicketEntity = new HashMap<String, TableInfo.Column>(43);
        _columnsVariousTicketEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("ticketType", new TableInfo.Column("ticketType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("displayTicketName", new TableInfo.Column("displayTicketName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("displayDiscount", new TableInfo.Column("displayDiscount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("displayDescription", new TableInfo.Column("displayDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("oneTimeTicketData", new TableInfo.Column("oneTimeTicketData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("periodicalTicketData", new TableInfo.Column("periodicalTicketData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("validFrom", new TableInfo.Column("validFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("validTill", new TableInfo.Column("validTill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("expiringDate", new TableInfo.Column("expiringDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("cityPtaName", new TableInfo.Column("cityPtaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("discountName", new TableInfo.Column("discountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("ticketName", new TableInfo.Column("ticketName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isQrCodeGeneratedByMobile", new TableInfo.Column("isQrCodeGeneratedByMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isWarsawTicket", new TableInfo.Column("isWarsawTicket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("validityType", new TableInfo.Column("validityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("qrCodeValidSeconds", new TableInfo.Column("qrCodeValidSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isLogoVisible", new TableInfo.Column("isLogoVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isTicketReturnable", new TableInfo.Column("isTicketReturnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("showExtraTimerAfterQrScan", new TableInfo.Column("showExtraTimerAfterQrScan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("ticketActivatedAt", new TableInfo.Column("ticketActivatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("activatedWith", new TableInfo.Column("activatedWith", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("cityType", new TableInfo.Column("cityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("activeFrom", new TableInfo.Column("activeFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("activeTill", new TableInfo.Column("activeTill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("fromStopName", new TableInfo.Column("fromStopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("fromStopId", new TableInfo.Column("fromStopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("toStopName", new TableInfo.Column("toStopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("toStopId", new TableInfo.Column("toStopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("lineId", new TableInfo.Column("lineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("uhash", new TableInfo.Column("uhash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as an INTEGER NOT NULL, so storing a fractional price in this table would fail
        // the type declared here.
        _columnsVariousTicketEntity.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("qrCodePattern", new TableInfo.Column("qrCodePattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("lastPurchaseParams", new TableInfo.Column("lastPurchaseParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariousTicketEntity.put("purchaseTicketId", new TableInfo.Column("purchaseTicketId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysVariousTicketEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesVariousTicketEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVariousTicketEntity = new TableInfo("VariousTicketEntity", _columnsVariousTicketEntity, _foreignKeysVariousTicketEntity, _indicesVariousTicketEntity);
        final TableInfo _existingVariousTicketEntity = TableInfo.read(connection, "VariousTicketEntity");
        if (!_infoVariousTicketEntity.equals(_existingVariousTicketEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "VariousTicketEntity(lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity).\n"
                  + " Expected:\n" + _infoVariousTicketEntity + "\n"
                  + " Found:\n" + _existingVariousTicketEntity);
        }
        // Twenty-four columns; id is the autoincrement key, and uniqueness of the business fields
        // is enforced by the index below.
        final Map<String, TableInfo.Column> _columnsTicketForActivationEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsTicketForActivationEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("displayTicketName", new TableInfo.Column("displayTicketName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("displayDiscount", new TableInfo.Column("displayDiscount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("displayDescription", new TableInfo.Column("displayDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("ticketTypeId", new TableInfo.Column("ticketTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("ticketCityPtaName", new TableInfo.Column("ticketCityPtaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("uhash", new TableInfo.Column("uhash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("discountName", new TableInfo.Column("discountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("ticketName", new TableInfo.Column("ticketName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("ticketDescription", new TableInfo.Column("ticketDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("isSideNumberRequired", new TableInfo.Column("isSideNumberRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("isLineNumberRequired", new TableInfo.Column("isLineNumberRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("isQrCodeScanRequired", new TableInfo.Column("isQrCodeScanRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("ticketsToActivationDetailsList", new TableInfo.Column("ticketsToActivationDetailsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("fromStopId", new TableInfo.Column("fromStopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("toStopId", new TableInfo.Column("toStopId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("fromStopName", new TableInfo.Column("fromStopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("toStopName", new TableInfo.Column("toStopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicketForActivationEntity.put("lineId", new TableInfo.Column("lineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTicketForActivationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTicketForActivationEntity = new HashSet<TableInfo.Index>(1);
        // The second argument true marks the index as unique, and the five columns must appear in
        // this exact order, each ascending, to match the CREATE UNIQUE INDEX statement.
        _indicesTicketForActivationEntity.add(new TableInfo.Index("index_TicketForActivationEntity_cityId_ticketTypeId_fromStopId_toStopId_lineId", true, Arrays.asList("cityId", "ticketTypeId", "fromStopId", "toStopId", "lineId"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTicketForActivationEntity = new TableInfo("TicketForActivationEntity", _columnsTicketForActivationEntity, _foreignKeysTicketForActivationEntity, _indicesTicketForActivationEntity);
        final TableInfo _existingTicketForActivationEntity = TableInfo.read(connection, "TicketForActivationEntity");
        if (!_infoTicketForActivationEntity.equals(_existingTicketForActivationEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "TicketForActivationEntity(lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity).\n"
                  + " Expected:\n" + _infoTicketForActivationEntity + "\n"
                  + " Found:\n" + _existingTicketForActivationEntity);
        }
        // Five expected columns; data is the only BLOB column in this schema.
        final Map<String, TableInfo.Column> _columnsWejherowoQrCodes = new HashMap<String, TableInfo.Column>(5);
        // notNull=false with key position 1 matches `id` INTEGER declared PRIMARY KEY without NOT
        // NULL.
        _columnsWejherowoQrCodes.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWejherowoQrCodes.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWejherowoQrCodes.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWejherowoQrCodes.put("ticketId", new TableInfo.Column("ticketId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWejherowoQrCodes.put("apiQrCodeString", new TableInfo.Column("apiQrCodeString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysWejherowoQrCodes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWejherowoQrCodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWejherowoQrCodes = new TableInfo("WejherowoQrCodes", _columnsWejherowoQrCodes, _foreignKeysWejherowoQrCodes, _indicesWejherowoQrCodes);
        final TableInfo _existingWejherowoQrCodes = TableInfo.read(connection, "WejherowoQrCodes");
        if (!_infoWejherowoQrCodes.equals(_existingWejherowoQrCodes)) {
          return new RoomOpenDelegate.ValidationResult(false, "WejherowoQrCodes(lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes).\n"
                  + " Expected:\n" + _infoWejherowoQrCodes + "\n"
                  + " Found:\n" + _existingWejherowoQrCodes);
        }
        // phone at key position 1 and topic at 2, with topicType as a required integer.
        final Map<String, TableInfo.Column> _columnsUserPushTopicEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsUserPushTopicEntity.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTopicEntity.put("topic", new TableInfo.Column("topic", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPushTopicEntity.put("topicType", new TableInfo.Column("topicType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserPushTopicEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserPushTopicEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPushTopicEntity = new TableInfo("UserPushTopicEntity", _columnsUserPushTopicEntity, _foreignKeysUserPushTopicEntity, _indicesUserPushTopicEntity);
        final TableInfo _existingUserPushTopicEntity = TableInfo.read(connection, "UserPushTopicEntity");
        if (!_infoUserPushTopicEntity.equals(_existingUserPushTopicEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "UserPushTopicEntity(lannovik.lannovik.aaaredesign.data.database.entity.UserPushTopicEntity).\n"
                  + " Expected:\n" + _infoUserPushTopicEntity + "\n"
                  + " Found:\n" + _existingUserPushTopicEntity);
        }
        // Two columns: userPhone as the sole key and unreadCount as a required integer.
        final Map<String, TableInfo.Column> _columnsUnreadNotificationsEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsUnreadNotificationsEntity.put("userPhone", new TableInfo.Column("userPhone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnreadNotificationsEntity.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUnreadNotificationsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUnreadNotificationsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnreadNotificationsEntity = new TableInfo("UnreadNotificationsEntity", _columnsUnreadNotificationsEntity, _foreignKeysUnreadNotificationsEntity, _indicesUnreadNotificationsEntity);
        final TableInfo _existingUnreadNotificationsEntity = TableInfo.read(connection, "UnreadNotificationsEntity");
        if (!_infoUnreadNotificationsEntity.equals(_existingUnreadNotificationsEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "UnreadNotificationsEntity(lannovik.lannovik.aaaredesign.data.database.entity.UnreadNotificationsEntity).\n"
                  + " Expected:\n" + _infoUnreadNotificationsEntity + "\n"
                  + " Found:\n" + _existingUnreadNotificationsEntity);
        }
        // uniqueId is key position 1 and cityId position 2; every one of the nine columns is NOT
        // NULL.
        final Map<String, TableInfo.Column> _columnsCityAlertNotificationEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsCityAlertNotificationEntity.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("isDismissible", new TableInfo.Column("isDismissible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("isDismissedByUser", new TableInfo.Column("isDismissedByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("availableFrom", new TableInfo.Column("availableFrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("availableTill", new TableInfo.Column("availableTill", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("actionType", new TableInfo.Column("actionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityAlertNotificationEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCityAlertNotificationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCityAlertNotificationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityAlertNotificationEntity = new TableInfo("CityAlertNotificationEntity", _columnsCityAlertNotificationEntity, _foreignKeysCityAlertNotificationEntity, _indicesCityAlertNotificationEntity);
        final TableInfo _existingCityAlertNotificationEntity = TableInfo.read(connection, "CityAlertNotificationEntity");
        if (!_infoCityAlertNotificationEntity.equals(_existingCityAlertNotificationEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "CityAlertNotificationEntity(lannovik.lannovik.aaaredesign.data.database.entity.CityAlertNotificationEntity).\n"
                  + " Expected:\n" + _infoCityAlertNotificationEntity + "\n"
                  + " Found:\n" + _existingCityAlertNotificationEntity);
        }
        // The expected entity class name differs from the table name TakeAndDriveStops; only the
        // table name is compared, and the class appears in the error message.
        final Map<String, TableInfo.Column> _columnsTakeAndDriveStops = new HashMap<String, TableInfo.Column>(9);
        _columnsTakeAndDriveStops.put("tadId", new TableInfo.Column("tadId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("lannovikCityId", new TableInfo.Column("lannovikCityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("stationTAndDCityId", new TableInfo.Column("stationTAndDCityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("selectedCount", new TableInfo.Column("selectedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("isOnlyRecent", new TableInfo.Column("isOnlyRecent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTakeAndDriveStops.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTakeAndDriveStops = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTakeAndDriveStops = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTakeAndDriveStops = new TableInfo("TakeAndDriveStops", _columnsTakeAndDriveStops, _foreignKeysTakeAndDriveStops, _indicesTakeAndDriveStops);
        final TableInfo _existingTakeAndDriveStops = TableInfo.read(connection, "TakeAndDriveStops");
        if (!_infoTakeAndDriveStops.equals(_existingTakeAndDriveStops)) {
          return new RoomOpenDelegate.ValidationResult(false, "TakeAndDriveStops(lannovik.lannovik.aaaredesign.data.database.entity.TakeAndDriveStopEntity).\n"
                  + " Expected:\n" + _infoTakeAndDriveStops + "\n"
                  + " Found:\n" + _existingTakeAndDriveStops);
        }
        // The key positions follow the PRIMARY KEY clause, not the column order: fromValueName 1,
        // toValueName 2, fromAddress 3, toAddress 4, even though fromAddress is listed second in
        // the table.
        final Map<String, TableInfo.Column> _columnsRecentlySearchTripsEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsRecentlySearchTripsEntity.put("fromValueName", new TableInfo.Column("fromValueName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("fromAddress", new TableInfo.Column("fromAddress", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("fromValueLang", new TableInfo.Column("fromValueLang", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("fromValueLong", new TableInfo.Column("fromValueLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("toValueName", new TableInfo.Column("toValueName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("toAddress", new TableInfo.Column("toAddress", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("toValueLang", new TableInfo.Column("toValueLang", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("toValueLong", new TableInfo.Column("toValueLong", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("selectedDate", new TableInfo.Column("selectedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentlySearchTripsEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRecentlySearchTripsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRecentlySearchTripsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentlySearchTripsEntity = new TableInfo("RecentlySearchTripsEntity", _columnsRecentlySearchTripsEntity, _foreignKeysRecentlySearchTripsEntity, _indicesRecentlySearchTripsEntity);
        final TableInfo _existingRecentlySearchTripsEntity = TableInfo.read(connection, "RecentlySearchTripsEntity");
        if (!_infoRecentlySearchTripsEntity.equals(_existingRecentlySearchTripsEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "RecentlySearchTripsEntity(lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity).\n"
                  + " Expected:\n" + _infoRecentlySearchTripsEntity + "\n"
                  + " Found:\n" + _existingRecentlySearchTripsEntity);
        }
        // Six columns keyed by stopId; the table name is lower case with an underscore, unlike
        // most tables here.
        final Map<String, TableInfo.Column> _columnsTimetableStops = new HashMap<String, TableInfo.Column>(6);
        _columnsTimetableStops.put("stopId", new TableInfo.Column("stopId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableStops.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableStops.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableStops.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableStops.put("normalizedName", new TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimetableStops.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTimetableStops = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTimetableStops = new HashSet<TableInfo.Index>(1);
        // Non-unique ascending index on cityId, named exactly as in the CREATE INDEX statement.
        _indicesTimetableStops.add(new TableInfo.Index("index_timetable_stops_cityId", false, Arrays.asList("cityId"), Arrays.asList("ASC")));
        final TableInfo _infoTimetableStops = new TableInfo("timetable_stops", _columnsTimetableStops, _foreignKeysTimetableStops, _indicesTimetableStops);
        final TableInfo _existingTimetableStops = TableInfo.read(connection, "timetable_stops");
        if (!_infoTimetableStops.equals(_existingTimetableStops)) {
          return new RoomOpenDelegate.ValidationResult(false, "timetable_stops(lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity).\n"
                  + " Expected:\n" + _infoTimetableStops + "\n"
                  + " Found:\n" + _existingTimetableStops);
        }
        // Eleven columns; id has key position 1 and its AUTOINCREMENT is not part of the compared
        // shape.
        final Map<String, TableInfo.Column> _columnsSavedPlaces = new HashMap<String, TableInfo.Column>(11);
        _columnsSavedPlaces.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("placeType", new TableInfo.Column("placeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("lastUsedAt", new TableInfo.Column("lastUsedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("locationTypeName", new TableInfo.Column("locationTypeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("osmId", new TableInfo.Column("osmId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlaces.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSavedPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSavedPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPlaces = new TableInfo("saved_places", _columnsSavedPlaces, _foreignKeysSavedPlaces, _indicesSavedPlaces);
        final TableInfo _existingSavedPlaces = TableInfo.read(connection, "saved_places");
        if (!_infoSavedPlaces.equals(_existingSavedPlaces)) {
          return new RoomOpenDelegate.ValidationResult(false, "saved_places(lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity).\n"
                  + " Expected:\n" + _infoSavedPlaces + "\n"
                  + " Found:\n" + _existingSavedPlaces);
        }
        // Reached only when all 25 tables matched, so the open can proceed.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Tells Room which tables to watch for changes, so observers of these tables get notified after
  // writes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: this schema has no FTS shadow tables and no database views.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 25 names listed here must match the table names in the CREATE statements; a table left
    // out would not notify observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AvailableCitiesEntity","AppTranslationEntity","CityConfigEntity","TicketTypeEntity","PopularTicketTypesEntities","UserPopularTicketTypesEntities","ShortTermTicketTypesEntities","LongTermTicketTypesEntities","LineEntity","CitySideNumberEntity","ChubLinesEntity","RecentlySelectedCHubStopEntity","UserDataEntity","UserProfileEntity","InvoiceCompanyEntity","VariousTicketEntity","TicketForActivationEntity","WejherowoQrCodes","UserPushTopicEntity","UnreadNotificationsEntity","CityAlertNotificationEntity","TakeAndDriveStops","RecentlySearchTripsEntity","timetable_stops","saved_places");
  }

  // Deletes every row from the 25 entity tables but keeps the tables and room_master_table, so the
  // schema and identity hash stay valid.
  @Override
  public void clearAllTables() {
    // The first argument is true; several of these tables declare foreign keys with ON DELETE
    // CASCADE, and the base class handles the clear with that in mind.
    super.performClear(true, "AvailableCitiesEntity","AppTranslationEntity","CityConfigEntity","TicketTypeEntity","PopularTicketTypesEntities","UserPopularTicketTypesEntities","ShortTermTicketTypesEntities","LongTermTicketTypesEntities","LineEntity","CitySideNumberEntity","ChubLinesEntity","RecentlySelectedCHubStopEntity","UserDataEntity","UserProfileEntity","InvoiceCompanyEntity","VariousTicketEntity","TicketForActivationEntity","WejherowoQrCodes","UserPushTopicEntity","UnreadNotificationsEntity","CityAlertNotificationEntity","TakeAndDriveStops","RecentlySearchTripsEntity","timetable_stops","saved_places");
  }

  // Maps each DAO interface to the converter classes its implementation asks for, so the base
  // class can check that they are available.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from the static getRequiredConverters of the matching *_Impl class; a DAO
    // added to DB needs an entry here too.
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppTranslationsDao.class, AppTranslationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketsDao.class, TicketsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CHubDao.class, CHubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PushNotificationDao.class, PushNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CityAlertsDao.class, CityAlertsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JourneyPlannerDao.class, JourneyPlannerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimetableStopsDao.class, TimetableStopsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set: this database declares no auto-migration specs.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list and does not read autoMigrationSpecs, so this class contributes no
    // migration steps of its own.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazily builds the CityDao once and returns the same instance on every later call.
  @Override
  public CityDao cityDao() {
    // Fast path without locking: once the volatile field is set, callers return it without
    // entering the monitor.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      // Locks on the database object itself, which all nine getters share, so first-time creation
      // of different DAOs is serialized.
      synchronized(this) {
        // Checks again inside the lock because another thread may have built the DAO between the
        // first check and taking the lock; without this check two instances could be created.
        if(_cityDao == null) {
          // The implementation receives this database, through which it runs its queries.
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  // Same double-checked lazy creation as cityDao, for the translations DAO.
  @Override
  public AppTranslationsDao appTranslationsDao() {
    if (_appTranslationsDao != null) {
      return _appTranslationsDao;
    } else {
      synchronized(this) {
        if(_appTranslationsDao == null) {
          _appTranslationsDao = new AppTranslationsDao_Impl(this);
        }
        return _appTranslationsDao;
      }
    }
  }

  // Same double-checked lazy creation, for the tickets DAO.
  @Override
  public TicketsDao ticketsDao() {
    if (_ticketsDao != null) {
      return _ticketsDao;
    } else {
      synchronized(this) {
        if(_ticketsDao == null) {
          _ticketsDao = new TicketsDao_Impl(this);
        }
        return _ticketsDao;
      }
    }
  }

  // The getter is named chubDao while the field is _cHubDao; it follows the same double-checked
  // lazy creation.
  @Override
  public CHubDao chubDao() {
    if (_cHubDao != null) {
      return _cHubDao;
    } else {
      synchronized(this) {
        if(_cHubDao == null) {
          _cHubDao = new CHubDao_Impl(this);
        }
        return _cHubDao;
      }
    }
  }

  // Same double-checked lazy creation, for the user DAO.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same double-checked lazy creation, for the push notification DAO.
  @Override
  public PushNotificationDao pushNotificationDao() {
    if (_pushNotificationDao != null) {
      return _pushNotificationDao;
    } else {
      synchronized(this) {
        if(_pushNotificationDao == null) {
          _pushNotificationDao = new PushNotificationDao_Impl(this);
        }
        return _pushNotificationDao;
      }
    }
  }

  // Same double-checked lazy creation, for the city alerts DAO.
  @Override
  public CityAlertsDao cityAlertsDao() {
    if (_cityAlertsDao != null) {
      return _cityAlertsDao;
    } else {
      synchronized(this) {
        if(_cityAlertsDao == null) {
          _cityAlertsDao = new CityAlertsDao_Impl(this);
        }
        return _cityAlertsDao;
      }
    }
  }

  // Same double-checked lazy creation, for the journey planner DAO.
  @Override
  public JourneyPlannerDao journeyPlannerDao() {
    if (_journeyPlannerDao != null) {
      return _journeyPlannerDao;
    } else {
      synchronized(this) {
        if(_journeyPlannerDao == null) {
          _journeyPlannerDao = new JourneyPlannerDao_Impl(this);
        }
        return _journeyPlannerDao;
      }
    }
  }

  // The getter is named timetableStopDao but returns a TimetableStopsDao, held in
  // _timetableStopsDao, with the same double-checked lazy creation.
  @Override
  public TimetableStopsDao timetableStopDao() {
    if (_timetableStopsDao != null) {
      return _timetableStopsDao;
    } else {
      synchronized(this) {
        if(_timetableStopsDao == null) {
          _timetableStopsDao = new TimetableStopsDao_Impl(this);
        }
        return _timetableStopsDao;
      }
    }
  }
}
