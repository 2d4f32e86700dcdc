/*
 * Creates a TicketsRepositoryImpl from fifteen inputs: a context, activation and user services,
 * DAOs for tickets, translations and users, four mappers, the city manager, data store, crash
 * reporting, a live update manager and the push notification repository. Fourteen of them are
 * resolved to values when get runs. The push notification repository is instead passed on as an
 * unresolved provider, so the module receives a handle it can call later rather than a ready
 * instance. The static provideTicketsRepository forwards everything to ReposModule.INSTANCE and
 * guards against a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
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
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets.TicketLiveUpdateManager;

public final class ReposModule_ProvideTicketsRepositoryFactory implements Provider<TicketsRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivationService> activationServiceProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<AppTranslationsDao> appTranslationsDaoProvider;

  /**
   * Four mapper providers follow, two for single items and two for lists. Each is resolved
   * separately, so the single-item and list mapper instances come from independent providers.
   */
  private final Provider<VariousTicketMapper> variousTicketMapperProvider;

  private final Provider<VariousTicketListMapper> variousTicketListMapperProvider;

  private final Provider<TicketForActivationMapper> ticketForActivationMapperProvider;

  private final Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  /**
   * Unlike every other field, this provider is never called inside this class; get forwards it as
   * is.
   */
  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider;

  /**
   * The constructor only stores the fifteen providers, so building the factory resolves nothing.
   */
  public ReposModule_ProvideTicketsRepositoryFactory(Provider<Context> contextProvider,
      Provider<ActivationService> activationServiceProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<VariousTicketMapper> variousTicketMapperProvider,
      Provider<VariousTicketListMapper> variousTicketListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider,
      Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider,
      Provider<UserService> userServiceProvider, Provider<CityManager> cityManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider,
      Provider<UserDao> userDaoProvider,
      Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.activationServiceProvider = activationServiceProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.appTranslationsDaoProvider = appTranslationsDaoProvider;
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
    // Fourteen providers are resolved here in parameter order, but
    // pushNotificationRepositoryProvider is passed without get. Creating a tickets repository
    // therefore never creates a push notification repository at the same time; that happens only
    // when something later asks the provider. This compiles because dagger.internal.Provider is
    // also a javax.inject.Provider, the type the static method expects. If any other provider
    // throws, the call stops before the module method runs.
    return provideTicketsRepository(contextProvider.get(), activationServiceProvider.get(), ticketsDaoProvider.get(), appTranslationsDaoProvider.get(), variousTicketMapperProvider.get(), variousTicketListMapperProvider.get(), ticketForActivationMapperProvider.get(), ticketForActivationListMapperProvider.get(), userServiceProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get(), lannovikCrashlyticsProvider.get(), pushNotificationRepositoryProvider, userDaoProvider.get(), ticketLiveUpdateManagerProvider.get());
  }

  /**
   * Same as the constructor, kept as a static entry point; its fifteen parameters are in exactly
   * the constructor's order.
   */
  public static ReposModule_ProvideTicketsRepositoryFactory create(
      Provider<Context> contextProvider, Provider<ActivationService> activationServiceProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<AppTranslationsDao> appTranslationsDaoProvider,
      Provider<VariousTicketMapper> variousTicketMapperProvider,
      Provider<VariousTicketListMapper> variousTicketListMapperProvider,
      Provider<TicketForActivationMapper> ticketForActivationMapperProvider,
      Provider<TicketForActivationListMapper> ticketForActivationListMapperProvider,
      Provider<UserService> userServiceProvider, Provider<CityManager> cityManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider,
      Provider<UserDao> userDaoProvider,
      Provider<TicketLiveUpdateManager> ticketLiveUpdateManagerProvider) {
    return new ReposModule_ProvideTicketsRepositoryFactory(contextProvider, activationServiceProvider, ticketsDaoProvider, appTranslationsDaoProvider, variousTicketMapperProvider, variousTicketListMapperProvider, ticketForActivationMapperProvider, ticketForActivationListMapperProvider, userServiceProvider, cityManagerProvider, appDataStoreProvider, lannovikCrashlyticsProvider, pushNotificationRepositoryProvider, userDaoProvider, ticketLiveUpdateManagerProvider);
  }

  /**
   * Callable with ready values, but the push notification argument must still be a
   * javax.inject.Provider rather than an instance, so a caller holding an instance has to wrap it
   * first.
   */
  public static TicketsRepositoryImpl provideTicketsRepository(Context context,
      ActivationService activationService, TicketsDao ticketsDao,
      AppTranslationsDao appTranslationsDao, VariousTicketMapper variousTicketMapper,
      VariousTicketListMapper variousTicketListMapper,
      TicketForActivationMapper ticketForActivationMapper,
      TicketForActivationListMapper ticketForActivationListMapper, UserService userService,
      CityManager cityManager, AppDataStore appDataStore, LannovikCrashlytics lannovikCrashlytics,
      javax.inject.Provider<PushNotificationRepositoryImpl> pushNotificationRepository,
      UserDao userDao, TicketLiveUpdateManager ticketLiveUpdateManager) {
    // checkNotNullFromProvides passes a non-null repository straight through and throws
    // NullPointerException for null, so no null TicketsRepositoryImpl leaves this method.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideTicketsRepository(context, activationService, ticketsDao, appTranslationsDao, variousTicketMapper, variousTicketListMapper, ticketForActivationMapper, ticketForActivationListMapper, userService, cityManager, appDataStore, lannovikCrashlytics, pushNotificationRepository, userDao, ticketLiveUpdateManager));
  }
}
