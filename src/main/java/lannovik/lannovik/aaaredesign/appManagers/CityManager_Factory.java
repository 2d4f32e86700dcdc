/*
 * Builds CityManager objects from the city repository and a coroutine scope. get() resolves both
 * from their providers each time it is called.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class CityManager_Factory implements Provider<CityManager> {
  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public CityManager_Factory(Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public CityManager get() {
    // Each call makes a separate CityManager. LannovikCrashlytics_Factory and
    // PurchaseManager_Factory also take a CityManager provider, so they share one manager only if
    // that provider is scoped to reuse it.
    return newInstance(cityRepositoryProvider.get(), ioCoroutineScopeProvider.get());
  }

  public static CityManager_Factory create(Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new CityManager_Factory(cityRepositoryProvider, ioCoroutineScopeProvider);
  }

  public static CityManager newInstance(CityRepositoryImpl cityRepository,
      CoroutineScope ioCoroutineScope) {
    return new CityManager(cityRepository, ioCoroutineScope);
  }
}
