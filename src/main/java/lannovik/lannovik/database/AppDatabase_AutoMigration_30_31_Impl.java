/*
 * Room migration from schema version 30 to 31 that adds a nullable integer column, selectedCount,
 * to the favourite_stop table.
 */
package lannovik.lannovik.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_30_31_Impl extends Migration {
  public AppDatabase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite keeps existing rows on ADD COLUMN, and they read NULL in the new column.
    db.execSQL("ALTER TABLE `favourite_stop` ADD COLUMN `selectedCount` INTEGER DEFAULT NULL");
  }
}
