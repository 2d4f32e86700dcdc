/*
 * Room migration from schema version 31 to 32 that adds a nullable integer column, isOnlyRecent,
 * to the favourite_stop table.
 */
package lannovik.lannovik.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_31_32_Impl extends Migration {
  public AppDatabase_AutoMigration_31_32_Impl() {
    super(31, 32);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Rows that already exist get NULL here, the same way the 30 to 31 step fills selectedCount.
    db.execSQL("ALTER TABLE `favourite_stop` ADD COLUMN `isOnlyRecent` INTEGER DEFAULT NULL");
  }
}
