/*
 * Builds SeeAllSectionTicketsViewModel instances from five providers. The constructor or create()
 * keeps the providers, and each get() reads the tickets repository, city manager, application
 * context, analytics and data store providers once each, then hands the values to newInstance,
 * which calls the view model constructor. No result is cached, so every get() returns a new view
 * model. Whether the dependencies inside it are shared depends on the providers supplied.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class SeeAllSectionTicketsViewModel_Factory implements Provider<SeeAllSectionTicketsViewModel> {
  /**
   * Providers are held instead of resolved values, so dependency lookup is deferred until get()
   * and repeated on every call.
   */
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<CityManager> cityMangerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public SeeAllSectionTicketsViewModel_Factory(
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<CityManager> cityMangerProvider, Provider<Context> applicationContextProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.cityMangerProvider = cityMangerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public SeeAllSectionTicketsViewModel get() {
    // Arguments follow newInstance's parameter order: tickets repository, cityManger, application
    // context, analytics, data store. An exception from any provider propagates before the view
    // model is constructed.
    return newInstance(ticketsRepositoryProvider.get(), cityMangerProvider.get(), applicationContextProvider.get(), lannovikAnalitycsProvider.get(), appDataStoreProvider.get());
  }

  public static SeeAllSectionTicketsViewModel_Factory create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<CityManager> cityMangerProvider, Provider<Context> applicationContextProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    // Static counterpart of the constructor with identical parameter order; it performs no
    // validation, so a null provider only surfaces when get() calls it.
    return new SeeAllSectionTicketsViewModel_Factory(ticketsRepositoryProvider, cityMangerProvider, applicationContextProvider, lannovikAnalitycsProvider, appDataStoreProvider);
  }

  public static SeeAllSectionTicketsViewModel newInstance(
      TicketsRepositoryImpl ticketsRepository, CityManager cityManger, Context applicationContext,
      LannovikAnalitycs lannovikAnalitycs, AppDataStore appDataStore) {
    // Lets callers that already hold all five values build the view model directly, without
    // providers.
    return new SeeAllSectionTicketsViewModel(ticketsRepository, cityManger, applicationContext, lannovikAnalitycs, appDataStore);
  }
}
