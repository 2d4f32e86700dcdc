/*
 * Supplies a CityAlertsDao built by DatabaseModule.INSTANCE from the DB value that dbProvider
 * returns; every get() call repeats both the lookup and the module call.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.database.DB;
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao;

public final class DatabaseModule_ProvideCityAlertsDaoFactory implements Provider<CityAlertsDao> {
  private final Provider<DB> dbProvider;

  public DatabaseModule_ProvideCityAlertsDaoFactory(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CityAlertsDao get() {
    return provideCityAlertsDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCityAlertsDaoFactory create(Provider<DB> dbProvider) {
    return new DatabaseModule_ProvideCityAlertsDaoFactory(dbProvider);
  }

  /**
   * Can be called directly with a DB value. A null result from the module surfaces here as a
   * NullPointerException, not later where the DAO is injected.
   */
  public static CityAlertsDao provideCityAlertsDao(DB db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCityAlertsDao(db));
  }
}
