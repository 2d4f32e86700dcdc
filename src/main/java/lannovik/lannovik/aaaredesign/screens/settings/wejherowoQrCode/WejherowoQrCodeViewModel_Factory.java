/*
 * Builds WejherowoQrCodeViewModel instances for dependency injection. The three providers are
 * stored at construction time. Each get() call pulls one value from each provider and hands them
 * to newInstance, which calls the constructor directly. The static create and newInstance methods
 * offer the same two steps without going through an existing factory.
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

public final class WejherowoQrCodeViewModel_Factory implements Provider<WejherowoQrCodeViewModel> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  private final Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider;

  public WejherowoQrCodeViewModel_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityRepositoryImplProvider = cityRepositoryImplProvider;
    this.qrCodeGeneratorManagerProvider = qrCodeGeneratorManagerProvider;
  }

  @Override
  public WejherowoQrCodeViewModel get() {
    // Reads the providers in constructor-parameter order and returns a new view model on every
    // call. Whether the dependencies are shared between calls depends on the providers that were
    // passed in.
    return newInstance(appDataStoreProvider.get(), cityRepositoryImplProvider.get(), qrCodeGeneratorManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static WejherowoQrCodeViewModel_Factory create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider) {
    return new WejherowoQrCodeViewModel_Factory(appDataStoreProvider, cityRepositoryImplProvider, qrCodeGeneratorManagerProvider);
  }

  /**
   * The argument order must match the WejherowoQrCodeViewModel constructor. Reordering those
   * parameters means changing this call and get() together.
   */
  public static WejherowoQrCodeViewModel newInstance(AppDataStore appDataStore,
      CityRepositoryImpl cityRepositoryImpl, QrCodeGeneratorManager qrCodeGeneratorManager) {
    return new WejherowoQrCodeViewModel(appDataStore, cityRepositoryImpl, qrCodeGeneratorManager);
  }
}
