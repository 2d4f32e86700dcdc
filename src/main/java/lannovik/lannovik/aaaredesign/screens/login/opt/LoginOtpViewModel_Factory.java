/*
 * Builds LoginOtpViewModel instances for Dagger. The constructor stores one Provider for each of
 * the view model's five dependencies in final fields, so one factory can build any number of view
 * models. Each get() call asks every provider for a value, in the same order as the view model's
 * constructor, and hands the values to newInstance, which calls that constructor. create() is a
 * static wrapper around the constructor. A caller that already holds all five dependencies can
 * call newInstance directly and skip the providers.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginOtpViewModel_Factory implements Provider<LoginOtpViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  public LoginOtpViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
  }

  @Override
  public LoginOtpViewModel get() {
    // The five provider calls run left to right, so if one throws, the providers after it are not
    // called and no view model is built. Whether two get() calls share a repository or data store
    // depends on how each provider is scoped, not on this factory.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get(), lannovikAnalitycsProvider.get());
  }

  public static LoginOtpViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    return new LoginOtpViewModel_Factory(contextProvider, userRepositoryProvider, cityManagerProvider, appDataStoreProvider, lannovikAnalitycsProvider);
  }

  public static LoginOtpViewModel newInstance(Context context,
      UserRepositoryImpl userRepository, CityManager cityManager, AppDataStore appDataStore,
      LannovikAnalitycs lannovikAnalitycs) {
    return new LoginOtpViewModel(context, userRepository, cityManager, appDataStore, lannovikAnalitycs);
  }
}
