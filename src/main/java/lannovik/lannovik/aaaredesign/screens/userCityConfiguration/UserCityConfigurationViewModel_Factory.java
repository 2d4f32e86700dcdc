/*
 * Builds UserCityConfigurationViewModel instances for Dagger from five providers: a context, two
 * CityRepositoryImpl providers, a user location checker and an app data store. Each get() resolves
 * every provider once and passes the values to newInstance, which calls the ViewModel constructor.
 * No instance is kept between calls.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;

public final class UserCityConfigurationViewModel_Factory implements Provider<UserCityConfigurationViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * citiesRepositoryProvider and cityRepositoryProvider share the type CityRepositoryImpl, so the
   * compiler cannot catch the two being swapped; their positions in the constructor, create() and
   * newInstance must stay aligned.
   */
  private final Provider<CityRepositoryImpl> citiesRepositoryProvider;

  private final Provider<UserLocationChecker> userLocationCheckerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  public UserCityConfigurationViewModel_Factory(Provider<Context> contextProvider,
      Provider<CityRepositoryImpl> citiesRepositoryProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.citiesRepositoryProvider = citiesRepositoryProvider;
    this.userLocationCheckerProvider = userLocationCheckerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  @Override
  public UserCityConfigurationViewModel get() {
    // The second and fifth arguments both come from CityRepositoryImpl providers; which object
    // each parameter receives depends only on this order.
    return newInstance(contextProvider.get(), citiesRepositoryProvider.get(), userLocationCheckerProvider.get(), appDataStoreProvider.get(), cityRepositoryProvider.get());
  }

  public static UserCityConfigurationViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CityRepositoryImpl> citiesRepositoryProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider) {
    // Static alternative to the constructor, with the same argument order.
    return new UserCityConfigurationViewModel_Factory(contextProvider, citiesRepositoryProvider, userLocationCheckerProvider, appDataStoreProvider, cityRepositoryProvider);
  }

  public static UserCityConfigurationViewModel newInstance(Context context,
      CityRepositoryImpl citiesRepository, UserLocationChecker userLocationChecker,
      AppDataStore appDataStore, CityRepositoryImpl cityRepository) {
    // Takes resolved values directly, so no provider is consulted.
    return new UserCityConfigurationViewModel(context, citiesRepository, userLocationChecker, appDataStore, cityRepository);
  }
}
