/*
 * Supplies TicketsRepositoryImpl instances to Dagger's object graph from fifteen stored dependency
 * providers. The constructor and create() only store providers, so no dependency is built until
 * get() runs. get() then resolves every provider in the repository's parameter order and hands the
 * values to newInstance, which calls the repository constructor. The push-notification dependency
 * is the one exception: its provider object is passed through unresolved, so that dependency is
 * built only when the repository itself asks for it.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.ActivationService;
import lannovik.lannovik.aaaredesign.api.services.UserService;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.AppTranslationsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.TicketForActivationMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketListMapper;
import lannovik.lannovik.aaaredesign.data.database.mapper.VariousTicketMapper;
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager;

/**
 * Each call to get() builds a new repository. Whether callers share one instance depends on any
 * caching placed around this factory, not on anything in it.
 */
public final class TicketsRepositoryImpl_Factory implements Provider<TicketsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivationService> activationServiceProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<AppTranslationsDao> translationsDaoProvider;

  private final Provider<VariousTicketMapper> variousTicketMapperProvider;

  private final Provider<VariousTicketListMapper> variousTicketListMapperProvider;

  private final Provider<TicketForActivationMapper> ticketForActivationMapperProvider;

  private final Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  /**
   * Declared as a raw Provider with no element type, so its value is never unpacked here; get()
   * forwards this provider object itself to the repository.
   */
  private final Provider pushNotificationRepositoryProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider;

  /**
   * Stores the providers without calling any of them. The argument order here, in create() and in
   * the field assignments must stay aligned, because several parameters share the Provider type
   * and a swap would not always fail to compile.
   */
  public TicketsRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivationService> activationServiceProvider, Provider<TicketsDao> ticketsDaoProvider,
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<VariousTicketMapper> variousTicketMapperProvider,
      Provider<VariousTicketListMapper> variousTicketListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider,
      Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider,
      Provider<UserService> userServiceProvider, Provider<CityManager> cityManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider pushNotificationRepositoryProvider,
      Provider<UserDao> userDaoProvider, Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.activationServiceProvider = activationServiceProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.translationsDaoProvider = translationsDaoProvider;
    this.variousTicketMapperProvider = variousTicketMapperProvider;
    this.variousTicketListMapperProvider = variousTicketListMapperProvider;
    this.ticketForActivationMapperProvider = ticketForActivationMapperProvider;
    this.ticketForActivationListMapperProvider = ticketForActivationListMapperProvider;
    this.userServiceProvider = userServiceProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
    this.userDaoProvider = userDaoProvider;
    this.ticketLiveUpdateManagerProvider = ticketLiveUpdateManagerProvider;
  }

  @Override
  public TicketsRepositoryImpl get() {
    // Resolves fourteen providers eagerly, one after another, in the order newInstance expects.
    // The push-notification provider goes in thirteenth position unresolved. A dependency's own
    // provider decides whether a shared or a fresh object comes back: if the DAO provider is
    // unscoped, two calls here give two repositories holding two distinct TicketsDao objects.
    return newInstance(contextProvider.get(), activationServiceProvider.get(), ticketsDaoProvider.get(), translationsDaoProvider.get(), variousTicketMapperProvider.get(), variousTicketListMapperProvider.get(), ticketForActivationMapperProvider.get(), ticketForActivationListMapperProvider.get(), userServiceProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get(), lannovikCrashlyticsProvider.get(), pushNotificationRepositoryProvider, userDaoProvider.get(), ticketLiveUpdateManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor. Nothing is resolved at call time, so the
   * providers passed in may still be unfinished when this runs, as long as they are ready before
   * the first get().
   */
  public static TicketsRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActivationService> activationServiceProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<AppTranslationsDao> translationsDaoProvider,
      Provider<VariousTicketMapper> variousTicketMapperProvider,
      Provider<VariousTicketListMapper> variousTicketListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider,
      Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider,
      Provider<UserService> userServiceProvider, Provider<CityManager> cityManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider pushNotificationRepositoryProvider,
      Provider<UserDao> userDaoProvider,
      Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider) {
    return new TicketsRepositoryImpl_Factory(contextProvider, activationServiceProvider, ticketsDaoProvider, translationsDaoProvider, variousTicketMapperProvider, variousTicketListMapperProvider, ticketForActivationMapperProvider, ticketForActivationListMapperProvider, userServiceProvider, cityManagerProvider, appDataStoreProvider, lannovikCrashlyticsProvider, pushNotificationRepositoryProvider, userDaoProvider, ticketLiveUpdateManagerProvider);
  }

  /**
   * Builds the repository from values that are already resolved, bypassing the stored providers.
   * The push-notification argument is typed javax.inject.Provider, and get() passes the
   * dagger.internal.Provider field into it, which compiles only because the latter type is
   * accepted where the former is required.
   */
  public static TicketsRepositoryImpl newInstance(Context context,
      ActivationService activationService, TicketsDao ticketsDao,
      AppTranslationsDao translationsDao, VariousTicketMapper variousTicketMapper,
      VariousTicketListMapper variousTicketListMapper,
      TicketForActivationMapper ticketForActivationMapper,
      TicketForActivationListMapper ticketForActivationListMapper, UserService userService,
      CityManager cityManager, AppDataStore appDataStore, LannovikCrashlytics lannovikCrashlytics,
      javax.inject.Provider pushNotificationRepositoryProvider, UserDao userDao,
      TicketLiveUpdateManager ticketLiveUpdateManager) {
    return new TicketsRepositoryImpl(context, activationService, ticketsDao, translationsDao, variousTicketMapper, variousTicketListMapper, ticketForActivationMapper, ticketForActivationListMapper, userService, cityManager, appDataStore, lannovikCrashlytics, pushNotificationRepositoryProvider, userDao, ticketLiveUpdateManager);
  }
}
