/*
 * Supplies a CityManager built by AppModule from a CityRepositoryImpl and a CoroutineScope. get()
 * resolves both eagerly and passes them to the module, which constructs the manager. The module
 * receives the concrete repository class, not an interface, so this binding depends on
 * CityRepositoryImpl itself being resolvable. A null result from the module is rejected.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class AppModule_ProvideCityManagerFactory implements Provider<CityManager> {
  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public AppModule_ProvideCityManagerFactory(Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public CityManager get() {
    // The scope is resolved on every call. The manager runs its coroutines in whatever scope this
    // provider returns, so cancelling that scope would affect this manager.
    return provideCityManager(cityRepositoryProvider.get(), ioCoroutineScopeProvider.get());
  }

  public static AppModule_ProvideCityManagerFactory create(
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new AppModule_ProvideCityManagerFactory(cityRepositoryProvider, ioCoroutineScopeProvider);
  }

  public static CityManager provideCityManager(CityRepositoryImpl cityRepository,
      CoroutineScope ioCoroutineScope) {
    // Throws on a null module result instead of returning it, so dependents never see a missing
    // CityManager.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCityManager(cityRepository, ioCoroutineScope));
  }
}
