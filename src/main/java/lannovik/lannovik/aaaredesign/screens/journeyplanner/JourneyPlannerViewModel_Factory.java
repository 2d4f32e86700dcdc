/*
 * Builds JourneyPlannerViewModel instances from five Dagger providers: a Context, a CityManager, a
 * JourneyPlannerRepositoryImpl, a TicketsRepositoryImpl and an AppDataStore. The constructor and
 * create only store the providers. get resolves them and hands the results to newInstance, which
 * calls the view model constructor in the same order.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class JourneyPlannerViewModel_Factory implements Provider<JourneyPlannerViewModel> {
  /**
   * All five fields are final and set once, so a factory always resolves from the providers it was
   * created with.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public JourneyPlannerViewModel_Factory(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.journeyPlannerRepositoryImplProvider = journeyPlannerRepositoryImplProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  /**
   * Each call asks the five providers left to right and returns a new view model without caching
   * it. If a provider throws, the later ones are not asked, and a provider given as null fails
   * here with NullPointerException.
   */
  @Override
  public JourneyPlannerViewModel get() {
    return newInstance(contextProvider.get(), cityManagerProvider.get(), journeyPlannerRepositoryImplProvider.get(), ticketsRepositoryProvider.get(), appDataStoreProvider.get());
  }

  public static JourneyPlannerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    return new JourneyPlannerViewModel_Factory(contextProvider, cityManagerProvider, journeyPlannerRepositoryImplProvider, ticketsRepositoryProvider, appDataStoreProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, with no null checks on any
   * argument.
   */
  public static JourneyPlannerViewModel newInstance(Context context, CityManager cityManager,
      JourneyPlannerRepositoryImpl journeyPlannerRepository,
      TicketsRepositoryImpl ticketsRepository, AppDataStore appDataStore) {
    return new JourneyPlannerViewModel(context, cityManager, journeyPlannerRepository, ticketsRepository, appDataStore);
  }
}
