/*
 * Supplies JourneyPlannerRepositoryImpl from ten dependencies: a Context, the data store, a
 * CoroutineScope, tickets, journey planner and timetable stop DAOs, crash reporting, the
 * JourneyPlannerService, a CityManager and a UserLocationChecker. get() reads every provider in
 * constructor order and forwards the results to
 * ReposModule.INSTANCE.provideJourneyPlannerRepository, turning a null result into a
 * NullPointerException. The factory stores only its final provider references and caches no
 * repository.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.JourneyPlannerDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TimetableStopsDao;
import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;

public final class ReposModule_ProvideJourneyPlannerRepositoryFactory implements Provider<JourneyPlannerRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * The CoroutineScope is handed straight through to the module; this factory neither starts nor
   * cancels anything in it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * TicketsDao is also a dependency of the city and translation repository factories; whether one
   * instance is shared depends on what the caller of create passes.
   */
  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<JourneyPlannerDao> journeyPlannerDaoProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<JourneyPlannerService> journeyPlannerServiceProvider;

  /**
   * CityManager and UserLocationChecker are fetched fresh on every get(), so a provider that
   * creates new instances yields new ones for each repository.
   */
  private final Provider<CityManager> cityManagerProvider;

  private final Provider<UserLocationChecker> userLocationCheckerProvider;

  private final Provider<TimetableStopsDao> timetableStopsDaoProvider;

  /**
   * All ten parameter types differ, so a provider put in the wrong position fails to compile;
   * create has to pass them in this same order.
   */
  public ReposModule_ProvideJourneyPlannerRepositoryFactory(Provider<Context> contextProvider,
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
    // Evaluation runs left to right, contextProvider first and timetableStopsDaoProvider tenth; an
    // exception from any provider aborts the call before the module method runs, so no partly
    // built repository escapes.
    return provideJourneyPlannerRepository(contextProvider.get(), appDataStoreProvider.get(), coroutineScopeProvider.get(), ticketsDaoProvider.get(), journeyPlannerDaoProvider.get(), lannovikCrashlyticsProvider.get(), journeyPlannerServiceProvider.get(), cityManagerProvider.get(), userLocationCheckerProvider.get(), timetableStopsDaoProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, with the same ten providers in the same order.
   */
  public static ReposModule_ProvideJourneyPlannerRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<TicketsDao> ticketsDaoProvider,
      Provider<JourneyPlannerDao> journeyPlannerDaoProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<JourneyPlannerService> journeyPlannerServiceProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<TimetableStopsDao> timetableStopsDaoProvider) {
    return new ReposModule_ProvideJourneyPlannerRepositoryFactory(contextProvider, appDataStoreProvider, coroutineScopeProvider, ticketsDaoProvider, journeyPlannerDaoProvider, lannovikCrashlyticsProvider, journeyPlannerServiceProvider, cityManagerProvider, userLocationCheckerProvider, timetableStopsDaoProvider);
  }

  /**
   * For callers that already hold all ten objects; the module's return value is passed through
   * checkNotNullFromProvides and returned unchanged.
   */
  public static JourneyPlannerRepositoryImpl provideJourneyPlannerRepository(Context context,
      AppDataStore appDataStore, CoroutineScope coroutineScope, TicketsDao ticketsDao,
      JourneyPlannerDao journeyPlannerDao, LannovikCrashlytics lannovikCrashlytics,
      JourneyPlannerService journeyPlannerService, CityManager cityManager,
      UserLocationChecker userLocationChecker, TimetableStopsDao timetableStopsDao) {
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideJourneyPlannerRepository(context, appDataStore, coroutineScope, ticketsDao, journeyPlannerDao, lannovikCrashlytics, journeyPlannerService, cityManager, userLocationChecker, timetableStopsDao));
  }
}
