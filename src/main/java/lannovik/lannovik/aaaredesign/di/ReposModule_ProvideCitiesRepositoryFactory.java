/*
 * Supplies CityRepositoryImpl from fourteen dependencies spanning a Context, several DAOs and
 * mappers, the AppApiService, crash reporting, the data store and an AppTranslationRepositoryImpl.
 * The constructor only stores the providers. get() queries every one of them and passes the
 * results, in parameter order, to ReposModule.INSTANCE.provideCitiesRepository, whose non-null
 * return is enforced. Nothing is cached, so each get() repeats all fourteen lookups and the module
 * call.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.AppApiService;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CHubDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityAlertsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.AvailableCitiesListResponseMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.CityAlertNotificationListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketTypeMapper;
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;

/**
 * Holds only final provider references, so an instance never changes after construction and its
 * get() can be called from more than one place.
 */
public final class ReposModule_ProvideCitiesRepositoryFactory implements Provider<CityRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CityDao> cityDaoProvider;

  private final Provider<AppTranslationsDao> appTranslationsDaoProvider;

  /**
   * Same AppApiService type that NetworkModule_ProvideServiceFactory supplies; which provider
   * actually arrives is decided by the caller of create.
   */
  private final Provider<AppApiService> apiServiceProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  /**
   * TicketsDao is also a dependency of the translation and journey planner repository factories;
   * whether they share one provider depends on what each caller of create passes.
   */
  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<AvailableCitiesListResponseMapper> availableCitiesListResponseMapperProvider;

  private final Provider<TicketTypeListMapper> ticketTypeListMapperProvider;

  private final Provider<TicketTypeMapper> ticketTypeMapperProvider;

  /**
   * Its type is what ReposModule_ProvideAppTranslationRepositoryFactory supplies; if that factory
   * is passed here, each get() below also triggers its four data store and DAO lookups.
   */
  private final Provider<AppTranslationRepositoryImpl> appTranslationRepositoryImplProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CHubDao> cHubDaoProvider;

  private final Provider<CityAlertsDao> cityAlertsDaoProvider;

  /**
   * The field name uses cityAlertsNotification while the matching parameter of
   * provideCitiesRepository is cityAlertNotificationListMapper; both carry the same
   * CityAlertNotificationListMapper.
   */
  private final Provider<CityAlertNotificationListMapper> cityAlertsNotificationListMapperProvider;

  /**
   * All fourteen parameter types are distinct, so a provider moved into the wrong slot fails to
   * compile instead of silently feeding the wrong dependency; create must keep the same order as
   * this signature.
   */
  public ReposModule_ProvideCitiesRepositoryFactory(Provider<Context> contextProvider,
      Provider<CityDao> cityDaoProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<AvailableCitiesListResponseMapper> availableCitiesListResponseMapperProvider,
      Provider<TicketTypeListMapper> ticketTypeListMapperProvider,
      Provider<TicketTypeMapper> ticketTypeMapperProvider,
      Provider<AppTranslationRepositoryImpl> appTranslationRepositoryImplProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CHubDao> cHubDaoProvider,
      Provider<CityAlertsDao> cityAlertsDaoProvider,
      Provider<CityAlertNotificationListMapper> cityAlertsNotificationListMapperProvider) {
    this.contextProvider = contextProvider;
    this.cityDaoProvider = cityDaoProvider;
    this.appTranslationsDaoProvider = appTranslationsDaoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.availableCitiesListResponseMapperProvider = availableCitiesListResponseMapperProvider;
    this.ticketTypeListMapperProvider = ticketTypeListMapperProvider;
    this.ticketTypeMapperProvider = ticketTypeMapperProvider;
    this.appTranslationRepositoryImplProvider = appTranslationRepositoryImplProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cHubDaoProvider = cHubDaoProvider;
    this.cityAlertsDaoProvider = cityAlertsDaoProvider;
    this.cityAlertsNotificationListMapperProvider = cityAlertsNotificationListMapperProvider;
  }

  @Override
  public CityRepositoryImpl get() {
    // Worked order: contextProvider.get() runs first, then cityDaoProvider and onward, with
    // cityAlertsNotificationListMapperProvider.get() fourteenth, because Java evaluates arguments
    // left to right; if any of them throws, later providers are not called and no repository is
    // built.
    return provideCitiesRepository(contextProvider.get(), cityDaoProvider.get(), appTranslationsDaoProvider.get(), apiServiceProvider.get(), lannovikCrashlyticsProvider.get(), ticketsDaoProvider.get(), availableCitiesListResponseMapperProvider.get(), ticketTypeListMapperProvider.get(), ticketTypeMapperProvider.get(), appTranslationRepositoryImplProvider.get(), appDataStoreProvider.get(), cHubDaoProvider.get(), cityAlertsDaoProvider.get(), cityAlertsNotificationListMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same fourteen providers in the same order.
   */
  public static ReposModule_ProvideCitiesRepositoryFactory create(Provider<Context> contextProvider,
      Provider<CityDao> cityDaoProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<AvailableCitiesListResponseMapper> availableCitiesListResponseMapperProvider,
      Provider<TicketTypeListMapper> ticketTypeListMapperProvider,
      Provider<TicketTypeMapper> ticketTypeMapperProvider,
      Provider<AppTranslationRepositoryImpl> appTranslationRepositoryImplProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CHubDao> cHubDaoProvider,
      Provider<CityAlertsDao> cityAlertsDaoProvider,
      Provider<CityAlertNotificationListMapper> cityAlertsNotificationListMapperProvider) {
    return new ReposModule_ProvideCitiesRepositoryFactory(contextProvider, cityDaoProvider, appTranslationsDaoProvider, apiServiceProvider, lannovikCrashlyticsProvider, ticketsDaoProvider, availableCitiesListResponseMapperProvider, ticketTypeListMapperProvider, ticketTypeMapperProvider, appTranslationRepositoryImplProvider, appDataStoreProvider, cHubDaoProvider, cityAlertsDaoProvider, cityAlertsNotificationListMapperProvider);
  }

  /**
   * Bypasses the providers for a caller that already holds all fourteen objects; the module's
   * result passes through checkNotNullFromProvides, which throws NullPointerException on null.
   */
  public static CityRepositoryImpl provideCitiesRepository(Context context, CityDao cityDao,
      AppTranslationsDao appTranslationsDao, AppApiService apiService,
      LannovikCrashlytics lannovikCrashlytics, TicketsDao ticketsDao,
      AvailableCitiesListResponseMapper availableCitiesListResponseMapper,
      TicketTypeListMapper ticketTypeListMapper, TicketTypeMapper ticketTypeMapper,
      AppTranslationRepositoryImpl appTranslationRepository, AppDataStore appDataStore,
      CHubDao cHubDao, CityAlertsDao cityAlertsDao,
      CityAlertNotificationListMapper cityAlertNotificationListMapper) {
    // The module method receives exactly the objects passed in; this class adds only the null
    // check.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideCitiesRepository(context, cityDao, appTranslationsDao, apiService, lannovikCrashlytics, ticketsDao, availableCitiesListResponseMapper, ticketTypeListMapper, ticketTypeMapper, appTranslationRepository, appDataStore, cHubDao, cityAlertsDao, cityAlertNotificationListMapper));
  }
}
