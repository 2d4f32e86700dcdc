/*
 * Supplies PurchasesRepositoryImpl instances from a Context, a PaymentService, an AppDataStore, a
 * TicketsRepositoryImpl, an AuthenticationKeysProvider and a LannovikCrashlytics. The factory
 * keeps one Dagger Provider for each input. get() resolves all six in constructor order and passes
 * them to newInstance, which calls the repository's constructor.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.PaymentService;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;

public final class PurchasesRepositoryImpl_Factory implements Provider<PurchasesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * Typed to the concrete TicketsRepositoryImpl class rather than an interface, so whoever creates
   * this factory must supply a provider for that exact class.
   */
  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  /**
   * The field is a Provider that wraps an AuthenticationKeysProvider. Calling get() on it yields
   * the AuthenticationKeysProvider object that the repository receives.
   */
  private final Provider<AuthenticationKeysProvider> authenticationKeysProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public PurchasesRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider, Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.authenticationKeysProvider = authenticationKeysProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public PurchasesRepositoryImpl get() {
    // All six values are resolved in parameter order on each call, so every call yields a new
    // PurchasesRepositoryImpl paired with whatever TicketsRepositoryImpl its provider returns at
    // that moment.
    return newInstance(contextProvider.get(), paymentServiceProvider.get(), appDataStoreProvider.get(), ticketsRepositoryImplProvider.get(), authenticationKeysProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static PurchasesRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new PurchasesRepositoryImpl_Factory(contextProvider, paymentServiceProvider, appDataStoreProvider, ticketsRepositoryImplProvider, authenticationKeysProvider, lannovikCrashlyticsProvider);
  }

  /**
   * Direct construction path for callers that already hold all six dependencies. Nothing is
   * resolved or checked here.
   */
  public static PurchasesRepositoryImpl newInstance(Context context,
      PaymentService paymentService, AppDataStore appDataStore,
      TicketsRepositoryImpl ticketsRepositoryImpl,
      AuthenticationKeysProvider authenticationKeysProvider,
      LannovikCrashlytics lannovikCrashlytics) {
    return new PurchasesRepositoryImpl(context, paymentService, appDataStore, ticketsRepositoryImpl, authenticationKeysProvider, lannovikCrashlytics);
  }
}
