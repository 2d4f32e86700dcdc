/*
 * Fills 11 fields of a LannovikActivity from 11 providers. The constructor or create stores the
 * providers; injectMembers then takes one value from each provider in a fixed order and hands it
 * to the matching static setter, which writes the field. The setters are public and static, so one
 * field can also be set on its own without building this injector. Fields are filled one at a
 * time, so a provider that throws leaves earlier fields set and later ones untouched.
 */
package lannovik.lannovik.aaaredesign;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager;
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase;
import lannovik.lannovik.aaaredesign.utils.ConnectivityObserver;
import lannovik.lannovik.aaaredesign.utils.notifications.NotificationsHandler;
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimeProvider;

/**
 * Writes LannovikActivity's @Inject fields directly, so those fields must stay non-private and
 * non-final. The activity component calls the static setters once the activity has its context.
 */
public final class LannovikActivity_MembersInjector implements MembersInjector<LannovikActivity> {
  /**
   * Each provider field is final and set once in the constructor; values are fetched only when
   * injectMembers runs and are not kept here.
   */
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  private final Provider<ConsentModeManager> consentModeManagerProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<NotificationsHandler> notificationsHandlerProvider;

  /**
   * The name appNotificationAppManager matches the activity field it fills rather than the type
   * NotificationAppManager.
   */
  private final Provider<NotificationAppManager> appNotificationAppManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CityManager> cityManagerProvider;

  /**
   * Supplies a TimeProvider; the doubled suffix comes from the type's name, not from a nested
   * provider.
   */
  private final Provider<TimeProvider> timeProviderProvider;

  /**
   * The Google Pay cancel and error collectors in this package read
   * activity.processPaymentUseCase, so this value must be set before those collectors receive an
   * emission.
   */
  private final Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider;

  /**
   * No provider is checked for null; a null one fails only when injectMembers calls get() on it.
   */
  public LannovikActivity_MembersInjector(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationsHandler> notificationsHandlerProvider,
      Provider<NotificationAppManager> appNotificationAppManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<CityManager> cityManagerProvider,
      Provider<TimeProvider> timeProviderProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
    this.consentModeManagerProvider = consentModeManagerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.notificationsHandlerProvider = notificationsHandlerProvider;
    this.appNotificationAppManagerProvider = appNotificationAppManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.processPaymentUseCaseProvider = processPaymentUseCaseProvider;
  }

  /**
   * Returns the MembersInjector interface, so callers depend only on injectMembers; no provider is
   * resolved here.
   */
  public static MembersInjector<LannovikActivity> create(Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationsHandler> notificationsHandlerProvider,
      Provider<NotificationAppManager> appNotificationAppManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<CityManager> cityManagerProvider,
      Provider<TimeProvider> timeProviderProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider) {
    return new LannovikActivity_MembersInjector(connectivityObserverProvider,
        lannovikAnalitycsProvider, consentModeManagerProvider, remoteConfigManagerProvider,
        appDataStoreProvider, notificationsHandlerProvider, appNotificationAppManagerProvider,
        sessionManagerProvider, cityManagerProvider, timeProviderProvider,
        processPaymentUseCaseProvider);
  }

  /**
   * Each call fetches fresh values from all 11 providers and overwrites every field, so a second
   * call replaces whatever the first one set. The order runs from connectivityObserver to
   * processPaymentUseCase, and an exception from any provider stops the remaining writes.
   */
  @Override
  public void injectMembers(LannovikActivity instance) {
    injectConnectivityObserver(instance, connectivityObserverProvider.get());
    injectLannovikAnalitycs(instance, lannovikAnalitycsProvider.get());
    injectConsentModeManager(instance, consentModeManagerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectAppDataStore(instance, appDataStoreProvider.get());
    injectNotificationsHandler(instance, notificationsHandlerProvider.get());
    injectAppNotificationAppManager(instance, appNotificationAppManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCityManager(instance, cityManagerProvider.get());
    injectTimeProvider(instance, timeProviderProvider.get());
    injectProcessPaymentUseCase(instance, processPaymentUseCaseProvider.get());
  }

  /**
   * Each static setter is a plain field write with no null check; passing null leaves the field
   * null.
   */
  public static void injectConnectivityObserver(LannovikActivity instance,
      ConnectivityObserver connectivityObserver) {
    instance.connectivityObserver = connectivityObserver;
  }

  public static void injectLannovikAnalitycs(LannovikActivity instance,
      LannovikAnalitycs lannovikAnalitycs) {
    instance.lannovikAnalitycs = lannovikAnalitycs;
  }

  public static void injectConsentModeManager(LannovikActivity instance,
      ConsentModeManager consentModeManager) {
    instance.consentModeManager = consentModeManager;
  }

  public static void injectRemoteConfigManager(LannovikActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectAppDataStore(LannovikActivity instance, AppDataStore appDataStore) {
    instance.appDataStore = appDataStore;
  }

  public static void injectNotificationsHandler(LannovikActivity instance,
      NotificationsHandler notificationsHandler) {
    instance.notificationsHandler = notificationsHandler;
  }

  public static void injectAppNotificationAppManager(LannovikActivity instance,
      NotificationAppManager appNotificationAppManager) {
    instance.appNotificationAppManager = appNotificationAppManager;
  }

  public static void injectSessionManager(LannovikActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCityManager(LannovikActivity instance, CityManager cityManager) {
    instance.cityManager = cityManager;
  }

  public static void injectTimeProvider(LannovikActivity instance, TimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  public static void injectProcessPaymentUseCase(LannovikActivity instance,
      ProcessPaymentUseCase processPaymentUseCase) {
    // This write comes last in injectMembers, so processPaymentUseCase is the final field to be
    // set.
    instance.processPaymentUseCase = processPaymentUseCase;
  }
}
