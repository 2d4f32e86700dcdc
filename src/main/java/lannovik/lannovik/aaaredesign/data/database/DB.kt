/*
 * Declares the Room database, with one accessor per DAO, and the schema migrations for versions 1
 * through 5. Room generates the concrete class and supplies each DAO. Once the migrations are
 * registered with Room's builder, they upgrade an older on-device database step by step, and each
 * Migration runs only for its own from/to version pair. Between them they add columns to user and
 * ticket tables, rebuild the recent trip search table, and create the timetable stops and saved
 * places tables.
 */
package lannovik.lannovik.aaaredesign.data.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.execSQL

import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao

/**
 * Room generates the concrete subclass, and each abstract accessor returns the DAO for its group
 * of tables.
 */
abstract class DB : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun pushNotificationDao(): PushNotificationDao

    abstract fun ticketsDao(): TicketsDao

    abstract fun cityDao(): CityDao

    abstract fun journeyPlannerDao(): JourneyPlannerDao

    abstract fun appTranslationsDao(): AppTranslationsDao

    abstract fun cityAlertsDao(): CityAlertsDao

    abstract fun chubDao(): CHubDao

    abstract fun timetableStopDao(): TimetableStopsDao

    companion object {
        /**
         * Adds the two flag columns as NOT NULL DEFAULT 0, because SQLite cannot add a NOT NULL
         * column without a default, so existing rows read as 0 (false); linkedProfileId stays
         * nullable, and existing rows get NULL.
         */
        val MIGRATION_1_2: Migration =
            object : Migration(1, 2) {
                override fun migrate(connection: SQLiteConnection) {
                    connection.execSQL(
                        "ALTER TABLE UserDataEntity \n                       ADD COLUMN hasLinkedProfiles INTEGER NOT NULL DEFAULT 0",
                    )

                    connection.execSQL(
                        "ALTER TABLE UserProfileEntity \n                       ADD COLUMN isLinkedProfile INTEGER NOT NULL DEFAULT 0",
                    )

                    connection.execSQL(
                        "ALTER TABLE UserProfileEntity \n                       ADD COLUMN linkedProfileId INTEGER",
                    )
                }
            }

        /**
         * Adds each of the two nullable ticket columns only when it is absent, so a table that
         * already has either column does not make ALTER TABLE fail with a duplicate column error.
         */
        val MIGRATION_2_3: Migration =
            object : Migration(2, 3) {
                override fun migrate(connection: SQLiteConnection) {
                    fun getColumnsMap(connection: SQLiteConnection): List<String> {
                        val statement = connection.prepare("PRAGMA table_info(VariousTicketEntity)")
                        val columns = mutableListOf<String>()
                        while (statement.step()) {
                            columns.add(statement.getText(1))
                        }
                        statement.close()
                        return columns
                    }

                    val existingColumns = getColumnsMap(connection)

                    if (!existingColumns.contains("lastPurchaseParams")) {
                        connection.execSQL("ALTER TABLE VariousTicketEntity ADD COLUMN lastPurchaseParams TEXT DEFAULT NULL")
                    }

                    if (!existingColumns.contains("purchaseTicketId")) {
                        connection.execSQL("ALTER TABLE VariousTicketEntity ADD COLUMN purchaseTicketId INTEGER DEFAULT NULL")
                    }
                }
            }

        /**
         * Drops and recreates RecentlySearchTripsEntity, so saved recent searches are lost on
         * upgrade; the composite primary key keeps one row per combination of from/to names and
         * addresses.
         */
        val MIGRATION_3_4: Migration =
            object : Migration(3, 4) {
                // Overrides the SupportSQLiteDatabase variant of migrate rather than the
                // SQLiteConnection one used above; the IF NOT EXISTS clauses stop the create steps
                // from failing when the tables or index already exist.
                override fun migrate(database: SupportSQLiteDatabase) {
                    // 0. Drop RecentlySearchTripsEntity table if it exists
                    database.execSQL("DROP TABLE IF EXISTS RecentlySearchTripsEntity")

                    // 1. Create RecentlySearchTripsEntity table
                    database.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS RecentlySearchTripsEntity (
                            fromValueName TEXT NOT NULL,
                            toValueName TEXT NOT NULL,
                            fromAddress TEXT NOT NULL,
                            toAddress TEXT NOT NULL,
                            fromValueLang REAL NOT NULL,
                            fromValueLong REAL NOT NULL,
                            toValueLang REAL NOT NULL,
                            toValueLong REAL NOT NULL,
                            selectedDate TEXT NOT NULL,
                            cityId INTEGER NOT NULL,
                            PRIMARY KEY(fromValueName, toValueName, fromAddress, toAddress)
                        )
                        """.trimIndent(),
                    )

                    // 2 Create timetable_stops table
                    database.execSQL(
                        "\n            CREATE TABLE IF NOT EXISTS `timetable_stops` (\n                `stopId` TEXT NOT NULL,\n                `name` TEXT NOT NULL,\n                `normalizedName` TEXT NOT NULL,\n                `lat` REAL NOT NULL,\n                `lon` REAL NOT NULL,\n                `cityId` INTEGER NOT NULL,\n                PRIMARY KEY(`stopId`)\n            )\n        ",
                    )

                    // 3 Create index for cityId
                    database.execSQL(
                        "\n            CREATE INDEX IF NOT EXISTS `index_timetable_stops_cityId` \n            ON `timetable_stops` (`cityId`)\n        ",
                    )
                }
            }

        /**
         * Creates saved_places with an autoincrementing id; when an insert leaves them out, the
         * defaults fill lastUsedAt (0), locationTypeName ('house') and osmId (0), while customName
         * and city may be NULL.
         */
        val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `saved_places` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `placeType` TEXT NOT NULL,
                        `customName` TEXT,
                        `name` TEXT NOT NULL,
                        `address` TEXT NOT NULL,
                        `lat` REAL NOT NULL,
                        `lon` REAL NOT NULL,
                        `lastUsedAt` INTEGER NOT NULL DEFAULT 0,
                        `locationTypeName` TEXT NOT NULL DEFAULT 'house',
                        `osmId` INTEGER NOT NULL DEFAULT 0,
                        `city` TEXT
                    )
                """)
            }
        }
    }
}
