/*
 * Supplies SelectedCityInterceptor by taking an AppDataStore from the stored provider and passing
 * it to NetworkModule.INSTANCE.provideSelectedCityInterceptor; a null result throws.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.api.interceptors.SelectedCityInterceptor;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class NetworkModule_ProvideSelectedCityInterceptorFactory implements Provider<SelectedCityInterceptor> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public NetworkModule_ProvideSelectedCityInterceptorFactory(
      Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public SelectedCityInterceptor get() {
    // The AppDataStore is looked up on every call, so the interceptor receives whatever instance
    // that provider returns at that moment; nothing is cached here.
    return provideSelectedCityInterceptor(appDataStoreProvider.get());
  }

  public static NetworkModule_ProvideSelectedCityInterceptorFactory create(
      Provider<AppDataStore> appDataStoreProvider) {
    // Returns a new factory per call, unlike the argument-free factories that share a holder
    // instance.
    return new NetworkModule_ProvideSelectedCityInterceptorFactory(appDataStoreProvider);
  }

  public static SelectedCityInterceptor provideSelectedCityInterceptor(AppDataStore appDataStore) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSelectedCityInterceptor(appDataStore));
  }
}
