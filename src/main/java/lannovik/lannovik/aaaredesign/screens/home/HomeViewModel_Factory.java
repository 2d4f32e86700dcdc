/*
 * Builds HomeViewModel instances from sixteen Dagger providers, one for each constructor argument.
 * Among them are a Context, a CoroutineScope, the city, user, tickets, translation and push
 * notification repositories, several managers, an analytics object, a location checker, a
 * timestamp validator and a payment status websocket. The constructor and create only store the
 * providers, so nothing is resolved until get runs. get then asks every provider once and hands
 * the results to newInstance, which calls the HomeViewModel constructor with them in the same
 * positional order.
 */
package lannovik.lannovik.aaaredesign.screens.home;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.appManagers.ThemeManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.AppTranslationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket;
import lannovik.lannovik.aaaredesign.utils.location.UserLocationChecker;
import lannovik.lannovik.aaaredesign.utils.timeUtils.TimestampValidator;
import lannovik.lannovik.aaaredesign.widgets.takeAndDriveWidget.TakeAndDriveWidgetUpdateManager;

public final class HomeViewModel_Factory implements Provider<HomeViewModel> {
  /**
   * Every field is final and set once in the constructor, so a factory always resolves from the
   * same sixteen providers. A provider given as null is stored as it is and only fails when get
   * dereferences it.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the CoroutineScope passed as the second HomeViewModel argument. The dispatcher and
   * lifetime of that scope are decided by the provider bound here, not by this class.
   */
  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<UserLocationChecker> userLocationCheckerProvider;

  private final Provider<AppTranslationRepositoryImpl> appTranslationRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  private final Provider<TimestampValidator> timestampValidatorProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<PaymentStatusWebsocket> paymentStatusWebsocketProvider;

  private final Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider;

  /**
   * The parameter order here matches the field order, the order of calls in get and the parameter
   * order of newInstance and create. A new dependency has to be added at the same position in all
   * of them.
   */
  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider, Provider<CityManager> cityManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<AppTranslationRepositoryImpl> appTranslationRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<TimestampValidator> timestampValidatorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<PaymentStatusWebsocket> paymentStatusWebsocketProvider,
      Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider) {
    this.contextProvider = contextProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.userLocationCheckerProvider = userLocationCheckerProvider;
    this.appTranslationRepositoryProvider = appTranslationRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.pushNotificationRepositoryImplProvider = pushNotificationRepositoryImplProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
    this.timestampValidatorProvider = timestampValidatorProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.paymentStatusWebsocketProvider = paymentStatusWebsocketProvider;
    this.widgetUpdateManagerProvider = widgetUpdateManagerProvider;
  }

  /**
   * Each call resolves all sixteen providers left to right, from contextProvider to
   * widgetUpdateManagerProvider, and constructs a new HomeViewModel. The factory caches nothing,
   * so two calls give two view models, although those view models share dependencies wherever the
   * providers return shared objects. If any provider throws, the providers after it are not asked
   * and no view model is built.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(contextProvider.get(), ioCoroutineScopeProvider.get(), cityManagerProvider.get(), userRepositoryProvider.get(), cityRepositoryProvider.get(), ticketsRepositoryProvider.get(), userLocationCheckerProvider.get(), appTranslationRepositoryProvider.get(), appDataStoreProvider.get(), pushNotificationRepositoryImplProvider.get(), themeManagerProvider.get(), lannovikAnalitycsProvider.get(), timestampValidatorProvider.get(), remoteConfigManagerProvider.get(), paymentStatusWebsocketProvider.get(), widgetUpdateManagerProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor. It adds no checks and
   * returns a new factory on each call, unlike the single shared instance that the KeyModule
   * provide factories return.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider, Provider<CityManager> cityManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<UserLocationChecker> userLocationCheckerProvider,
      Provider<AppTranslationRepositoryImpl> appTranslationRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<TimestampValidator> timestampValidatorProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<PaymentStatusWebsocket> paymentStatusWebsocketProvider,
      Provider<TakeAndDriveWidgetUpdateManager> widgetUpdateManagerProvider) {
    return new HomeViewModel_Factory(contextProvider, ioCoroutineScopeProvider, cityManagerProvider, userRepositoryProvider, cityRepositoryProvider, ticketsRepositoryProvider, userLocationCheckerProvider, appTranslationRepositoryProvider, appDataStoreProvider, pushNotificationRepositoryImplProvider, themeManagerProvider, lannovikAnalitycsProvider, timestampValidatorProvider, remoteConfigManagerProvider, paymentStatusWebsocketProvider, widgetUpdateManagerProvider);
  }

  /**
   * Builds a HomeViewModel from dependencies that are already resolved, without using any
   * providers. Arguments pass straight to the constructor in the order declared here, and none of
   * them is checked for null.
   */
  public static HomeViewModel newInstance(Context context, CoroutineScope ioCoroutineScope,
      CityManager cityManager, UserRepositoryImpl userRepository, CityRepositoryImpl cityRepository,
      TicketsRepositoryImpl ticketsRepository, UserLocationChecker userLocationChecker,
      AppTranslationRepositoryImpl appTranslationRepository, AppDataStore appDataStore,
      PushNotificationRepositoryImpl pushNotificationRepositoryImpl, ThemeManager themeManager,
      LannovikAnalitycs lannovikAnalitycs, TimestampValidator timestampValidator,
      RemoteConfigManager remoteConfigManager, PaymentStatusWebsocket paymentStatusWebsocket,
      TakeAndDriveWidgetUpdateManager widgetUpdateManager) {
    // get relies on this method, so a change to the HomeViewModel constructor signature has to be
    // made both here and in get.
    return new HomeViewModel(context, ioCoroutineScope, cityManager, userRepository, cityRepository, ticketsRepository, userLocationChecker, appTranslationRepository, appDataStore, pushNotificationRepositoryImpl, themeManager, lannovikAnalitycs, timestampValidator, remoteConfigManager, paymentStatusWebsocket, widgetUpdateManager);
  }
}
