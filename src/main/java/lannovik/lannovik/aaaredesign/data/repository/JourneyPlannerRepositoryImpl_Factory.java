/*
 * Supplies JourneyPlannerRepositoryImpl instances through Dagger's Provider interface, from ten
 * inputs: a Context, an AppDataStore, a CoroutineScope, three DAOs (tickets, journey planner,
 * timetable stops), a LannovikCrashlytics, a JourneyPlannerService, a CityManager and a
 * UserLocationChecker. The constructor or create() only records the ten providers. get() resolves
 * every one of them and passes them to newInstance, which calls the repository's constructor with
 * the same order of parameters. No instance is remembered between calls.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;

public final class JourneyPlannerRepositoryImpl_Factory implements Provider<JourneyPlannerRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * This scope object is handed to the repository; the factory itself never launches work on it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<JourneyPlannerDao> journeyPlannerDaoProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<JourneyPlannerService> journeyPlannerServiceProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<UserLocationChecker> userLocationCheckerProvider;

  private final Provider<TimetableStopsDao> timetableStopsDaoProvider;

  /**
   * Takes the ten providers in the same order as the repository's constructor parameters. Each
   * parameter has a distinct type, so the compiler rejects any swap in the order.
   */
  public JourneyPlannerRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<TicketsDao> ticketsDaoProvider,
      Provider<JourneyPlannerDao> journeyPlannerDaoProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<JourneyPlannerService> journeyPlannerServiceProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<TimetableStopsDao> timetableStopsDaoProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.journeyPlannerDaoProvider = journeyPlannerDaoProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.journeyPlannerServiceProvider = journeyPlannerServiceProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.userLocationCheckerProvider = userLocationCheckerProvider;
    this.timetableStopsDaoProvider = timetableStopsDaoProvider;
  }

  @Override
  public JourneyPlannerRepositoryImpl get() {
    // Each of the ten providers is asked once per call, left to right from contextProvider to
    // timetableStopsDaoProvider. A provider that does work in its own get() repeats that work
    // every time a repository is requested, and the resulting repository is never stored here.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), coroutineScopeProvider.get(), ticketsDaoProvider.get(), journeyPlannerDaoProvider.get(), lannovikCrashlyticsProvider.get(), journeyPlannerServiceProvider.get(), cityManagerProvider.get(), userLocationCheckerProvider.get(), timetableStopsDaoProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter list. It returns a new factory
   * and resolves nothing until that factory's get() is called.
   */
  public static JourneyPlannerRepositoryImpl_Factory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<JourneyPlannerDao> journeyPlannerDaoProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<JourneyPlannerService> journeyPlannerServiceProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<TimetableStopsDao> timetableStopsDaoProvider) {
    return new JourneyPlannerRepositoryImpl_Factory(contextProvider, appDataStoreProvider, coroutineScopeProvider, ticketsDaoProvider, journeyPlannerDaoProvider, lannovikCrashlyticsProvider, journeyPlannerServiceProvider, cityManagerProvider, userLocationCheckerProvider, timetableStopsDaoProvider);
  }

  /**
   * Builds the repository from values the caller has already resolved, outside the provider path.
   * All ten arguments pass straight through to the constructor without checks.
   */
  public static JourneyPlannerRepositoryImpl newInstance(Context context,
      AppDataStore appDataStore, CoroutineScope coroutineScope, TicketsDao ticketsDao,
      JourneyPlannerDao journeyPlannerDao, LannovikCrashlytics lannovikCrashlytics,
      JourneyPlannerService journeyPlannerService, CityManager cityManager,
      UserLocationChecker userLocationChecker, TimetableStopsDao timetableStopsDao) {
    return new JourneyPlannerRepositoryImpl(context, appDataStore, coroutineScope, ticketsDao, journeyPlannerDao, lannovikCrashlytics, journeyPlannerService, cityManager, userLocationChecker, timetableStopsDao);
  }
}
