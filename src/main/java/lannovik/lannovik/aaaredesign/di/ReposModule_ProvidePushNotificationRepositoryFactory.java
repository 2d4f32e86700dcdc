/*
 * Builds a PushNotificationRepositoryImpl from eleven dependencies, among them a CoroutineScope,
 * three DAOs for push notifications, tickets and users, the notification API, city and remote
 * config managers, and a notification application register. Each dependency sits behind its own
 * provider held in a final field, and the constructor and create only store them. A call to get
 * resolves all eleven and forwards them to ReposModule.INSTANCE through the static
 * providePushNotificationRepository, which fails fast on a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.NotificationApi;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.PushNotificationDao;
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao;
import lannovik.lannovik.aaaredesign.data.database.daos.UserDao;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationApplicationRegister;

public final class ReposModule_ProvidePushNotificationRepositoryFactory implements Provider<PushNotificationRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * The field is named for a service but holds a provider of NotificationApi; its value is passed
   * as the notificationService argument of the module method.
   */
  private final Provider<NotificationApi> notificationServiceProvider;

  private final Provider<PushNotificationDao> pushNotificationDaoProvider;

  /**
   * The scope is obtained afresh from this provider on every get, so the repository receives
   * whatever scope instance the provider returns at that moment; nothing in this class keeps,
   * replaces or cancels it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider;

  private final Provider<TicketsDao> ticketsDaoProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<UserDao> userDaoProvider;

  /**
   * Every parameter has a distinct provider type, so swapping two arguments here or in create
   * fails to compile instead of silently wiring the wrong dependency.
   */
  public ReposModule_ProvidePushNotificationRepositoryFactory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationApi> notificationServiceProvider,
      Provider<PushNotificationDao> pushNotificationDaoProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CityManager> cityManagerProvider,
      Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserDao> userDaoProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.pushNotificationDaoProvider = pushNotificationDaoProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.notificationApplicationRegisterProvider = notificationApplicationRegisterProvider;
    this.ticketsDaoProvider = ticketsDaoProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PushNotificationRepositoryImpl get() {
    // Providers are asked left to right in the module method's parameter order. A throw from any
    // of them stops the call before the repository is built and before the later providers are
    // asked. No result is cached, so each get repeats all eleven lookups.
    return providePushNotificationRepository(contextProvider.get(), appDataStoreProvider.get(), notificationServiceProvider.get(), pushNotificationDaoProvider.get(), coroutineScopeProvider.get(), cityManagerProvider.get(), notificationApplicationRegisterProvider.get(), ticketsDaoProvider.get(), lannovikCrashlyticsProvider.get(), remoteConfigManagerProvider.get(), userDaoProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, passing its parameters through in the same
   * order.
   */
  public static ReposModule_ProvidePushNotificationRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationApi> notificationServiceProvider,
      Provider<PushNotificationDao> pushNotificationDaoProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<CityManager> cityManagerProvider,
      Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider,
      Provider<TicketsDao> ticketsDaoProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<UserDao> userDaoProvider) {
    return new ReposModule_ProvidePushNotificationRepositoryFactory(contextProvider, appDataStoreProvider, notificationServiceProvider, pushNotificationDaoProvider, coroutineScopeProvider, cityManagerProvider, notificationApplicationRegisterProvider, ticketsDaoProvider, lannovikCrashlyticsProvider, remoteConfigManagerProvider, userDaoProvider);
  }

  public static PushNotificationRepositoryImpl providePushNotificationRepository(Context context,
      AppDataStore appDataStore, NotificationApi notificationService,
      PushNotificationDao pushNotificationDao, CoroutineScope coroutineScope,
      CityManager cityManager,
      NotificationApplicationRegister notificationApplicationRegister,
      TicketsDao ticketsDao, LannovikCrashlytics lannovikCrashlytics,
      RemoteConfigManager remoteConfigManager, UserDao userDao) {
    // A null from the module method becomes a NullPointerException here, so a null repository
    // never escapes to callers.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.providePushNotificationRepository(context, appDataStore, notificationService, pushNotificationDao, coroutineScope, cityManager, notificationApplicationRegister, ticketsDao, lannovikCrashlytics, remoteConfigManager, userDao));
  }
}
