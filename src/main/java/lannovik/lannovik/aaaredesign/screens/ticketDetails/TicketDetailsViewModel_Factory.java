/*
 * Builds TicketDetailsViewModel instances for Dagger from six dependency providers. The
 * constructor or create() stores the providers. Each get() call asks every provider for a value,
 * in constructor order, and passes the six values to newInstance, which calls the ViewModel
 * constructor. Nothing is cached here, so each get() yields a new ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class TicketDetailsViewModel_Factory implements Provider<TicketDetailsViewModel> {
  /**
   * Each field holds a provider rather than a value, so a dependency is fetched only when get()
   * runs, never when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityRepositoryImpl> citiesRepositoryImplProvider;

  public TicketDetailsViewModel_Factory(Provider<Context> contextProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> citiesRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.qrCodeGeneratorManagerProvider = qrCodeGeneratorManagerProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.citiesRepositoryImplProvider = citiesRepositoryImplProvider;
  }

  @Override
  public TicketDetailsViewModel get() {
    // The argument order must match newInstance and the ViewModel constructor: context, tickets
    // repository, QR manager, city manager, data store, then city repository.
    return newInstance(contextProvider.get(), ticketsRepositoryProvider.get(), qrCodeGeneratorManagerProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get(), citiesRepositoryImplProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns a fresh factory on each call.
   */
  public static TicketDetailsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<QrCodeGeneratorManager> qrCodeGeneratorManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<CityRepositoryImpl> citiesRepositoryImplProvider) {
    return new TicketDetailsViewModel_Factory(contextProvider, ticketsRepositoryProvider, qrCodeGeneratorManagerProvider, cityManagerProvider, appDataStoreProvider, citiesRepositoryImplProvider);
  }

  /**
   * Creates the ViewModel from values that are already resolved, without touching any provider, so
   * callers can pass dependencies directly.
   */
  public static TicketDetailsViewModel newInstance(Context context,
      TicketsRepositoryImpl ticketsRepository, QrCodeGeneratorManager qrCodeGeneratorManager,
      CityManager cityManager, AppDataStore appDataStore,
      CityRepositoryImpl citiesRepositoryImpl) {
    return new TicketDetailsViewModel(context, ticketsRepository, qrCodeGeneratorManager, cityManager, appDataStore, citiesRepositoryImpl);
  }
}
