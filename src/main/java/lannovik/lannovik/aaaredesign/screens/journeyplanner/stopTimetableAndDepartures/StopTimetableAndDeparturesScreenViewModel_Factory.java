/*
 * Builds a StopTimetableAndDeparturesScreenViewModel from four dependencies: an Android Context, a
 * JourneyPlannerRepositoryImpl, a CityManager and an AppDataStore. The factory stores one Provider
 * per dependency. On each get it pulls a value from every provider and passes them, in a fixed
 * order, to newInstance, which calls the view model constructor.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl;

public final class StopTimetableAndDeparturesScreenViewModel_Factory implements Provider<StopTimetableAndDeparturesScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public StopTimetableAndDeparturesScreenViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.journeyPlannerRepositoryImplProvider = journeyPlannerRepositoryImplProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public StopTimetableAndDeparturesScreenViewModel get() {
    // Each call asks all four providers again, so every get builds a new view model. Whether the
    // repository, manager and store are shared between view models depends on how those providers
    // are scoped, not on this factory.
    return newInstance(contextProvider.get(), journeyPlannerRepositoryImplProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get());
  }

  /**
   * Works like the constructor: the providers are only stored, so no dependency is resolved until
   * get is called.
   */
  public static StopTimetableAndDeparturesScreenViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<JourneyPlannerRepositoryImpl> journeyPlannerRepositoryImplProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider) {
    return new StopTimetableAndDeparturesScreenViewModel_Factory(contextProvider, journeyPlannerRepositoryImplProvider, cityManagerProvider, appDataStoreProvider);
  }

  /**
   * The argument order here must match the view model constructor's parameter order.
   */
  public static StopTimetableAndDeparturesScreenViewModel newInstance(Context context,
      JourneyPlannerRepositoryImpl journeyPlannerRepositoryImpl, CityManager cityManager,
      AppDataStore appDataStore) {
    return new StopTimetableAndDeparturesScreenViewModel(context, journeyPlannerRepositoryImpl, cityManager, appDataStore);
  }
}
