/*
 * Builds BuyTicketsFirstStepViewModel instances. The constructor or create() stores three
 * providers, and each get() reads the city manager, tickets repository and data store providers
 * once, then passes the values to newInstance, which calls the view model constructor. Nothing is
 * cached, so every get() yields a new view model.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class BuyTicketsFirstStepViewModel_Factory implements Provider<BuyTicketsFirstStepViewModel> {
  private final Provider<CityManager> cityManagerProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public BuyTicketsFirstStepViewModel_Factory(Provider<CityManager> cityManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.cityManagerProvider = cityManagerProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public BuyTicketsFirstStepViewModel get() {
    // Argument order must match newInstance: city manager, tickets repository, data store. If any
    // provider throws, no view model is built.
    return newInstance(cityManagerProvider.get(), ticketsRepositoryProvider.get(), appDataStoreProvider.get());
  }

  public static BuyTicketsFirstStepViewModel_Factory create(
      Provider<CityManager> cityManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    return new BuyTicketsFirstStepViewModel_Factory(cityManagerProvider, ticketsRepositoryProvider, appDataStoreProvider);
  }

  /**
   * Lets callers that already hold the three values build the view model without providers.
   */
  public static BuyTicketsFirstStepViewModel newInstance(CityManager cityManager,
      TicketsRepositoryImpl ticketsRepository, AppDataStore appDataStore) {
    return new BuyTicketsFirstStepViewModel(cityManager, ticketsRepository, appDataStore);
  }
}
