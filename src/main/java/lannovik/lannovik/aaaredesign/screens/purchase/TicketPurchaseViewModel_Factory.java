/*
 * Builds TicketPurchaseViewModel instances for Dagger from eleven dependencies. These are
 * repositories for tickets, cities, purchases, push notifications and users, plus a remote config
 * manager, a payment use case, a data store, a Context, an analytics object and a widget update
 * manager. The constructor stores one Provider per dependency in final fields. Each get() call
 * asks all eleven providers for a value and passes them to newInstance, which calls the view
 * model's constructor in that same order. Every parameter has a distinct type, so an argument
 * placed out of order fails to compile instead of passing the wrong object.
 */
package lannovik.lannovik.aaaredesign.screens.purchase;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase;
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TicketPurchaseViewModel_Factory implements Provider<TicketPurchaseViewModel> {
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider;

  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  // In this factory the Context comes eighth, after the repositories and the payment use case,
  // while the two other factories here take it first. newInstance and the view model's constructor
  // keep it in the same position.
  private final Provider<Context> contextProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private final Provider<WidgetUpdateManager> widgetUpdateManagerProvider;

  // The providers are only stored here and none is called until get(), so building the factory
  // creates no repository and does not touch the Context.
  public TicketPurchaseViewModel_Factory(Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<Context> contextProvider, Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<WidgetUpdateManager> widgetUpdateManagerProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.processPaymentUseCaseProvider = processPaymentUseCaseProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
    this.pushNotificationRepositoryImplProvider = pushNotificationRepositoryImplProvider;
    this.contextProvider = contextProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.widgetUpdateManagerProvider = widgetUpdateManagerProvider;
  }

  @Override
  public TicketPurchaseViewModel get() {
    // The providers are called left to right in constructor order. If one throws, the ones after
    // it are never called and no view model is returned. Whether two get() calls share a
    // repository or payment use case depends on each provider's own scoping, not on this factory.
    return newInstance(ticketsRepositoryProvider.get(), remoteConfigManagerProvider.get(), cityRepositoryProvider.get(), processPaymentUseCaseProvider.get(), appDataStoreProvider.get(), purchasesRepositoryProvider.get(), pushNotificationRepositoryImplProvider.get(), contextProvider.get(), lannovikAnalitycsProvider.get(), userRepositoryImplProvider.get(), widgetUpdateManagerProvider.get());
  }

  // Takes the same eleven providers in the same order as the constructor and adds nothing, so
  // callers may use either one.
  public static TicketPurchaseViewModel_Factory create(
      Provider<TicketsRepositoryImpl> ticketsRepositoryProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider,
      Provider<Context> contextProvider, Provider<LannovikAnalitycs> lannovikAnalitycsProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<WidgetUpdateManager> widgetUpdateManagerProvider) {
    return new TicketPurchaseViewModel_Factory(ticketsRepositoryProvider, remoteConfigManagerProvider, cityRepositoryProvider, processPaymentUseCaseProvider, appDataStoreProvider, purchasesRepositoryProvider, pushNotificationRepositoryImplProvider, contextProvider, lannovikAnalitycsProvider, userRepositoryImplProvider, widgetUpdateManagerProvider);
  }

  // Lets a caller that already holds all eleven dependencies build the view model without
  // providers. Each call constructs a new TicketPurchaseViewModel.
  public static TicketPurchaseViewModel newInstance(TicketsRepositoryImpl ticketsRepository,
      RemoteConfigManager remoteConfigManager, CityRepositoryImpl cityRepository,
      ProcessPaymentUseCase processPaymentUseCase, AppDataStore appDataStore,
      PurchasesRepositoryImpl purchasesRepository,
      PushNotificationRepositoryImpl pushNotificationRepository, Context context,
      LannovikAnalitycs lannovikAnalitycs, UserRepositoryImpl userRepository,
      WidgetUpdateManager widgetUpdateManager) {
    return new TicketPurchaseViewModel(ticketsRepository, remoteConfigManager, cityRepository, processPaymentUseCase, appDataStore, purchasesRepository, pushNotificationRepository, context, lannovikAnalitycs, userRepository, widgetUpdateManager);
  }
}
