/*
 * Supplies a PurchasesRepositoryImpl on demand by resolving six dependencies from stored providers
 * and handing them to ReposModule.INSTANCE. The constructor and create only store the providers,
 * so nothing is resolved until get runs. get pulls one value from each provider in parameter order
 * and passes them to the static providePurchasesRepository. That static method can also be called
 * directly with ready values, and it rejects a null result from the module.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.PaymentService;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;

public final class ReposModule_ProvidePurchasesRepositoryFactory implements Provider<PurchasesRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  private final Provider<AuthenticationKeysProvider> authenticationKeysProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public ReposModule_ProvidePurchasesRepositoryFactory(Provider<Context> contextProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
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
    // Each call asks every provider again, including the tickets repository provider, and this
    // class keeps nothing between calls. Whether two calls return the same repository therefore
    // depends on the providers and on ReposModule, not on this factory. If one provider throws,
    // the providers after it in the argument list are not asked and no repository is built.
    return providePurchasesRepository(contextProvider.get(), paymentServiceProvider.get(), appDataStoreProvider.get(), ticketsRepositoryImplProvider.get(), authenticationKeysProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static ReposModule_ProvidePurchasesRepositoryFactory create(
      Provider<Context> contextProvider, Provider<PaymentService> paymentServiceProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<AuthenticationKeysProvider> authenticationKeysProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new ReposModule_ProvidePurchasesRepositoryFactory(contextProvider, paymentServiceProvider, appDataStoreProvider, ticketsRepositoryImplProvider, authenticationKeysProvider, lannovikCrashlyticsProvider);
  }

  public static PurchasesRepositoryImpl providePurchasesRepository(Context context,
      PaymentService paymentService, AppDataStore appDataStore,
      TicketsRepositoryImpl ticketsRepository,
      AuthenticationKeysProvider authenticationKeysProvider,
      LannovikCrashlytics lannovikCrashlytics) {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws
    // NullPointerException when the module method returns null, so callers never receive null from
    // here.
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.providePurchasesRepository(context, paymentService, appDataStore, ticketsRepository, authenticationKeysProvider, lannovikCrashlytics));
  }
}
