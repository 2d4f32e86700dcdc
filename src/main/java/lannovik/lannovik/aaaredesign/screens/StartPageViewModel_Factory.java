/*
 * Builds StartPageViewModel instances from an AppDataStore and a CityRepositoryImpl, each read
 * from its own provider on every get() call and passed to newInstance, which calls the constructor
 * directly. CityRepositoryImpl is also an input to the UserLocationChecker factory, so both can
 * share one repository when the graph supplies the same provider.
 */
package lannovik.lannovik.aaaredesign.screens;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class StartPageViewModel_Factory implements Provider<StartPageViewModel> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityRepositoryImpl> citiesRepositoryProvider;

  public StartPageViewModel_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> citiesRepositoryProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.citiesRepositoryProvider = citiesRepositoryProvider;
  }

  @Override
  public StartPageViewModel get() {
    return newInstance(appDataStoreProvider.get(), citiesRepositoryProvider.get());
  }

  public static StartPageViewModel_Factory create(Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> citiesRepositoryProvider) {
    return new StartPageViewModel_Factory(appDataStoreProvider, citiesRepositoryProvider);
  }

  /**
   * The static form lets code holding both dependencies skip the providers.
   */
  public static StartPageViewModel newInstance(AppDataStore appDataStore,
      CityRepositoryImpl citiesRepository) {
    return new StartPageViewModel(appDataStore, citiesRepository);
  }
}
