/*
 * Supplies a TimetableStopsDao by passing the DB value from dbProvider to
 * DatabaseModule.INSTANCE.provideTimetableStopDao. The method name uses the singular Stop, while
 * the type is TimetableStopsDao.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao;

public final class DatabaseModule_ProvideTimetableStopDaoFactory implements Provider<TimetableStopsDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideTimetableStopDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  /**
   * Resolves the DB on each call and returns whatever the module yields, throwing a
   * NullPointerException if that is null.
   */
  @Override
  public TimetableStopsDao get() {
    return provideTimetableStopDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTimetableStopDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideTimetableStopDaoFactory(dbProvider);
  }

  public static TimetableStopsDao provideTimetableStopDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTimetableStopDao(db));
  }
}
