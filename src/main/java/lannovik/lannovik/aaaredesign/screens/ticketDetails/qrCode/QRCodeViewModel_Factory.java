/*
 * Builds QRCodeViewModel instances for Dagger from four providers: a QR code generator manager, a
 * tickets repository, an app data store and a city repository. Each get() fetches one value per
 * provider and hands them to newInstance, which calls the ViewModel constructor. Nothing is
 * cached, so every call yields a new ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class QRCodeViewModel_Factory implements Provider<QRCodeViewModel> {
  /**
   * Providers are stored unresolved; their values are fetched only inside get().
   */
  private final Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  public QRCodeViewModel_Factory(Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider) {
    this.qrCodeGeneratorManagerProvider = qrCodeGeneratorManagerProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityRepositoryImplProvider = cityRepositoryImplProvider;
  }

  @Override
  public QRCodeViewModel get() {
    // The argument order follows newInstance's parameter list; all four types differ, so a
    // mismatch fails to compile.
    return newInstance(qrCodeGeneratorManagerProvider.get(), ticketsRepositoryProvider.get(), appDataStoreProvider.get(), cityRepositoryImplProvider.get());
  }

  public static QRCodeViewModel_Factory create(
      Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider) {
    // Same as calling the constructor, with a new factory on each call.
    return new QRCodeViewModel_Factory(qrCodeGeneratorManagerProvider, ticketsRepositoryProvider, appDataStoreProvider, cityRepositoryImplProvider);
  }

  public static QRCodeViewModel newInstance(QrCodeGeneratorManager qrCodeGeneratorManager,
      TicketsRepositoryImpl ticketsRepository, AppDataStore appDataStore,
      CityRepositoryImpl cityRepository) {
    // Direct construction path for callers that already hold the dependencies.
    return new QRCodeViewModel(qrCodeGeneratorManager, ticketsRepository, appDataStore, cityRepository);
  }
}
