/*
 * Produces LannovikActivityViewModel instances from 22 dependency providers. The providers are
 * stored through the constructor or the static create, and none is queried until get() runs; get()
 * then pulls one value from each provider in a fixed order and passes them positionally to
 * newInstance, which calls the view model's constructor. Because all 22 parameter types differ
 * from each other, putting an argument in the wrong slot fails to compile instead of silently
 * swapping dependencies at run time.
 */
package lannovik.lannovik.aaaredesign;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.appManagers.BlockadeManager;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.JpTicketActivationManager;
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager;
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;
import lannovik.lannovik.aaaredesign.appManagers.ThemeManager;
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager;
import lannovik.lannovik.aaaredesign.appManagers.TicketDateValidityManager;
import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.database.daos.CityDao;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager;

/**
 * Builds the activity-wide view model. Every dependency is an application singleton, so two view
 * models made by this factory still share their managers and repositories.
 */
public final class LannovikActivityViewModel_Factory implements Provider<LannovikActivityViewModel> {
  /**
   * Each provider field is final and set once in the constructor; the factory holds the providers
   * rather than the values, so which instances get() receives is decided by the providers
   * themselves.
   */
  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * The name says Firebase but the type is RemoteConfigManager; it fills the view model's second
   * constructor slot.
   */
  private final Provider<RemoteConfigManager> firebaseRemoteConfigManagerProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  private final Provider<CityManager> cityManagerProvider;

  /**
   * Supplies a CityDao alongside the CityRepositoryImpl from the next field, so the view model
   * receives both the DAO and the repository directly.
   */
  private final Provider<CityDao> citiesDaoProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  private final Provider<BlockadeManager> blockadeManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<WalletAmountManager> walletAmountManagerProvider;

  private final Provider<TicketDateValidityManager> ticketDateValidityManagerProvider;

  private final Provider<TicketActivationManager> ticketActivationManagerProvider;

  private final Provider<JpTicketActivationManager> jpTicketActivationManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Typed as the concrete UserRepositoryImpl; using another implementation means changing the type
   * here, in both static methods and in the view model constructor.
   */
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  /**
   * Another concrete type, PushNotificationRepositoryImpl, which fills the parameter named
   * notificationRepositoryImpl.
   */
  private final Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider;

  private final Provider<NotificationAppManager> notificationAppManagerProvider;

  /**
   * The doubled suffix comes from a parameter named authorizationKeysProvider whose type is
   * AuthenticationKeysProvider.
   */
  private final Provider<AuthenticationKeysProvider> authorizationKeysProviderProvider;

  /**
   * Context is supplied like any other dependency; which Context it is depends on the binding
   * behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  /**
   * The spelling widgetManger is kept across field, parameters and newInstance; it carries a
   * WidgetUpdateManager.
   */
  private final Provider<WidgetUpdateManager> widgetMangerProvider;

  /**
   * No argument is checked for null here; a null provider surfaces only as a NullPointerException
   * inside get().
   */
  public LannovikActivityViewModel_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider, Provider<CityDao> citiesDaoProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<BlockadeManager> blockadeManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<WalletAmountManager> walletAmountManagerProvider,
      Provider<TicketDateValidityManager> ticketDateValidityManagerProvider,
      Provider<TicketActivationManager> ticketActivationManagerProvider,
      Provider<JpTicketActivationManager> jpTicketActivationManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider,
      Provider<NotificationAppManager> notificationAppManagerProvider,
      Provider<AuthenticationKeysProvider> authorizationKeysProviderProvider,
      Provider<Context> contextProvider, Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<WidgetUpdateManager> widgetMangerProvider) {
    // Assignment order has no effect, since nothing is read until get() runs.
    this.appDataStoreProvider = appDataStoreProvider;
    this.firebaseRemoteConfigManagerProvider = firebaseRemoteConfigManagerProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.citiesDaoProvider = citiesDaoProvider;
    this.cityRepositoryImplProvider = cityRepositoryImplProvider;
    this.blockadeManagerProvider = blockadeManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.walletAmountManagerProvider = walletAmountManagerProvider;
    this.ticketDateValidityManagerProvider = ticketDateValidityManagerProvider;
    this.ticketActivationManagerProvider = ticketActivationManagerProvider;
    this.jpTicketActivationManagerProvider = jpTicketActivationManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationRepositoryImplProvider = notificationRepositoryImplProvider;
    this.notificationAppManagerProvider = notificationAppManagerProvider;
    this.authorizationKeysProviderProvider = authorizationKeysProviderProvider;
    this.contextProvider = contextProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
    this.widgetMangerProvider = widgetMangerProvider;
  }

  /**
   * Each call asks every provider once, from appDataStoreProvider through widgetMangerProvider in
   * that order, and builds a fresh view model; nothing is cached, so two calls give two distinct
   * view models. If any provider throws, the exception propagates, no view model is made and later
   * providers are not asked.
   */
  @Override
  public LannovikActivityViewModel get() {
    return newInstance(appDataStoreProvider.get(), firebaseRemoteConfigManagerProvider.get(),
        lannovikCrashlyticsProvider.get(), cityManagerProvider.get(), citiesDaoProvider.get(),
        cityRepositoryImplProvider.get(), blockadeManagerProvider.get(),
        purchaseManagerProvider.get(), walletAmountManagerProvider.get(),
        ticketDateValidityManagerProvider.get(), ticketActivationManagerProvider.get(),
        jpTicketActivationManagerProvider.get(), themeManagerProvider.get(),
        ticketsRepositoryImplProvider.get(), sessionManagerProvider.get(),
        userRepositoryProvider.get(), notificationRepositoryImplProvider.get(),
        notificationAppManagerProvider.get(), authorizationKeysProviderProvider.get(),
        contextProvider.get(), lannovikAnalitycsProvider.get(), widgetMangerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order; it only wraps the
   * providers and resolves none of them.
   */
  public static LannovikActivityViewModel_Factory create(Provider<AppDataStore> appDataStoreProvider,
      Provider<RemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider, Provider<CityDao> citiesDaoProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<BlockadeManager> blockadeManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<WalletAmountManager> walletAmountManagerProvider,
      Provider<TicketDateValidityManager> ticketDateValidityManagerProvider,
      Provider<TicketActivationManager> ticketActivationManagerProvider,
      Provider<JpTicketActivationManager> jpTicketActivationManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider,
      Provider<NotificationAppManager> notificationAppManagerProvider,
      Provider<AuthenticationKeysProvider> authorizationKeysProviderProvider,
      Provider<Context> contextProvider, Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<WidgetUpdateManager> widgetMangerProvider) {
    // Arguments must follow the constructor's order; with every type distinct, a slip shows up at
    // compile time.
    return new LannovikActivityViewModel_Factory(appDataStoreProvider,
        firebaseRemoteConfigManagerProvider, lannovikCrashlyticsProvider, cityManagerProvider,
        citiesDaoProvider, cityRepositoryImplProvider, blockadeManagerProvider,
        purchaseManagerProvider, walletAmountManagerProvider, ticketDateValidityManagerProvider,
        ticketActivationManagerProvider, jpTicketActivationManagerProvider, themeManagerProvider,
        ticketsRepositoryImplProvider, sessionManagerProvider, userRepositoryProvider,
        notificationRepositoryImplProvider, notificationAppManagerProvider,
        authorizationKeysProviderProvider, contextProvider, lannovikAnalitycsProvider,
        widgetMangerProvider);
  }

  /**
   * Lets code that already holds the 22 instances build the view model without providers, and
   * get() routes through here, so the view model's constructor is called from this one place;
   * adding a dependency means a new field, new constructor and create parameters, a get() argument
   * and a parameter here.
   */
  public static LannovikActivityViewModel newInstance(AppDataStore appDataStore,
      RemoteConfigManager firebaseRemoteConfigManager, LannovikCrashlytics lannovikCrashlytics,
      CityManager cityManager, CityDao citiesDao, CityRepositoryImpl cityRepositoryImpl,
      BlockadeManager blockadeManager, PurchaseManager purchaseManager,
      WalletAmountManager walletAmountManager, TicketDateValidityManager ticketDateValidityManager,
      TicketActivationManager ticketActivationManager,
      JpTicketActivationManager jpTicketActivationManager, ThemeManager themeManager,
      TicketsRepositoryImpl ticketsRepositoryImpl, SessionManager sessionManager,
      UserRepositoryImpl userRepository, PushNotificationRepositoryImpl notificationRepositoryImpl,
      NotificationAppManager notificationAppManager,
      AuthenticationKeysProvider authorizationKeysProvider, Context context,
      LannovikAnalitycs lannovikAnalitycs, WidgetUpdateManager widgetManger) {
    // Parameters pass straight through in the same order, with no defaults or conversions.
    return new LannovikActivityViewModel(appDataStore, firebaseRemoteConfigManager,
        lannovikCrashlytics, cityManager, citiesDao, cityRepositoryImpl, blockadeManager,
        purchaseManager, walletAmountManager, ticketDateValidityManager, ticketActivationManager,
        jpTicketActivationManager, themeManager, ticketsRepositoryImpl, sessionManager,
        userRepository, notificationRepositoryImpl, notificationAppManager,
        authorizationKeysProvider, context, lannovikAnalitycs, widgetManger);
  }
}
