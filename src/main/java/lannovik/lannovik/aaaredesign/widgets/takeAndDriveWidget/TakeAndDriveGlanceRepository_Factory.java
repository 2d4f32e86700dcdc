/*
 * Builds a new TakeAndDriveGlanceRepository on every get() from five dependencies: a Context, a
 * UserDao, a CityDao, an AppDataStore and a CityManager. The stored providers are read in that
 * order each time, and newInstance passes the values to the constructor in the same order.
 * create() only wraps the providers, so a provider that fails shows up when get() runs, not when
 * the factory is created.
 */
package lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;

public final class TakeAndDriveGlanceRepository_Factory implements Provider<TakeAndDriveGlanceRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<CityDao> cityDaoProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityManager> cityManagerProvider;

  public TakeAndDriveGlanceRepository_Factory(Provider<Context> contextProvider,
      Provider<UserDao> userDaoProvider, Provider<CityDao> cityDaoProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider) {
    this.contextProvider = contextProvider;
    this.userDaoProvider = userDaoProvider;
    this.cityDaoProvider = cityDaoProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityManagerProvider = cityManagerProvider;
  }

  @Override
  public TakeAndDriveGlanceRepository get() {
    return newInstance(contextProvider.get(), userDaoProvider.get(), cityDaoProvider.get(), appDataStoreProvider.get(), cityManagerProvider.get());
  }

  public static TakeAndDriveGlanceRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserDao> userDaoProvider, Provider<CityDao> cityDaoProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider) {
    return new TakeAndDriveGlanceRepository_Factory(contextProvider, userDaoProvider, cityDaoProvider, appDataStoreProvider, cityManagerProvider);
  }

  /**
   * This static entry needs no providers. Its parameter order is the contract with the
   * repository's constructor, so adding a dependency means changing this signature, the fields,
   * get(), create() and the constructor together.
   */
  public static TakeAndDriveGlanceRepository newInstance(Context context, UserDao userDao,
      CityDao cityDao, AppDataStore appDataStore, CityManager cityManager) {
    return new TakeAndDriveGlanceRepository(context, userDao, cityDao, appDataStore, cityManager);
  }
}
