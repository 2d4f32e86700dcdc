/*
 * Provides the app's Room database and the DAOs for cities, tickets, images, push tags and related
 * data. A single instance is built lazily through the companion's invoke operator. The same
 * instance is returned on later calls. The two explicit migrations keep data for the 29→30 and
 * 33→35 upgrades. Any other version change falls back to dropping and recreating the tables.
 */
package lannovik.lannovik.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import lannovik.lannovik.database.dao.CitiesDailyCodesDao
import lannovik.lannovik.database.dao.CitiesDao
import lannovik.lannovik.database.dao.ImageDao
import lannovik.lannovik.database.dao.MTDao
import lannovik.lannovik.database.dao.PushTagsDao
import lannovik.lannovik.database.dao.TakeAndDriveStopsDao
import lannovik.lannovik.database.dao.TicketsDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun citiesDao(): CitiesDao

    abstract fun mtDao(): MTDao

    abstract fun ticketsDao(): TicketsDao

    abstract fun citiesDailyCodesDao(): CitiesDailyCodesDao

    abstract fun takeAndDriveStopsDao(): TakeAndDriveStopsDao

    abstract fun imagesDao(): ImageDao

    abstract fun userPushTagsDao(): PushTagsDao

    companion object {

        /**
         * Volatile makes an instance written inside the synchronized block visible to threads that
         * read it on the lock-free fast path.
         */
        @Volatile private var instance: AppDatabase? = null
        private val LOCK = Any()

        // Double-checked locking so only one database instance is ever built
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK){instance ?: buildDatabase(context).also { instance = it }}

        /**
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         * fallbackToDestructiveMigration wipes the data whenever no migration chain exists; for
         * example, a device at version 30 or 34 has none here.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "lannovik_database.db")
                    .allowMainThreadQueries()
                    .setJournalMode(JournalMode.TRUNCATE)
                    .addMigrations(MIGRATION_29_30, MIGRATION_33_35_b)
                    .fallbackToDestructiveMigration()
                    .build()
        }

        /**
         * The empty body tells Room the 29→30 schema needs no SQL, so data survives instead of
         * being destroyed.
         */
        val MIGRATION_29_30: Migration = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Jumps 33 straight to 35. IF NOT EXISTS keeps it harmless if the table exists, and the
         * composite key allows each phone/topic pair once.
         */
        val MIGRATION_33_35_b: Migration = object : Migration(33, 35) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS `UserPushTopics` (
                `phone` TEXT NOT NULL,
                `topic` TEXT NOT NULL,
                `topicType` INTEGER NOT NULL,
                PRIMARY KEY(`phone`, `topic`)
            )
        """)
            }
        }


    }
}
