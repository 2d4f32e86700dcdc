/*
 * Builds a LoginViewModel from five dependencies: Context, UserRepositoryImpl, AppDataStore,
 * CityManager and UserLocationChecker. One Provider per dependency is stored at construction. Get
 * then resolves all five and forwards them, in a fixed order, to newInstance, which calls the
 * LoginViewModel constructor.
 */
package lannovik.lannovik.aaaredesign.screens.login;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<UserLocationChecker> userLocationCheckerProvider;

  public LoginViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.userLocationCheckerProvider = userLocationCheckerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call resolves each provider again, so a fresh view model is built each time. Whether
    // its dependencies are shared follows the providers' own scoping.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), appDataStoreProvider.get(), cityManagerProvider.get(), userLocationCheckerProvider.get());
  }

  /**
   * Same as the constructor; nothing is resolved until get is called.
   */
  public static LoginViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider) {
    return new LoginViewModel_Factory(contextProvider, userRepositoryProvider, appDataStoreProvider, cityManagerProvider, userLocationCheckerProvider);
  }

  /**
   * The parameters must keep the constructor's order: context, user repository, data store, city
   * manager, location checker.
   */
  public static LoginViewModel newInstance(Context context, UserRepositoryImpl userRepositoryImpl,
      AppDataStore appDataStore, CityManager cityManager,
      UserLocationChecker userLocationChecker) {
    return new LoginViewModel(context, userRepositoryImpl, appDataStore, cityManager, userLocationChecker);
  }
}
