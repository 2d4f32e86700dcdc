/*
 * Supplies a CityDao by passing the DB value from dbProvider to
 * DatabaseModule.INSTANCE.provideCitiesDao, once per get() call, with no caching in this class.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;

public final class DatabaseModule_ProvideCitiesDaoFactory implements Provider<CityDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideCitiesDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CityDao get() {
    return provideCitiesDao(dbProvider.get());
  }

  /**
   * Each call builds a new factory around the given provider, and that provider is not invoked
   * until get() runs.
   */
  public static DatabaseModule_ProvideCitiesDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideCitiesDaoFactory(dbProvider);
  }

  public static CityDao provideCitiesDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCitiesDao(db));
  }
}
