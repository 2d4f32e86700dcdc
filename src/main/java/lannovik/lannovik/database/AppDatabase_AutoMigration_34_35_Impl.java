/*
 * A Room migration from schema version 34 to 35 whose migrate step runs no SQL, so only the
 * version number advances and every table stays unchanged.
 */
package lannovik.lannovik.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_34_35_Impl extends Migration {
  public AppDatabase_AutoMigration_34_35_Impl() {
    super(34, 35);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
  }
}
