/*
 * Builds AddCardViewModel instances from six dependency providers. The constructor or create()
 * stores the providers, and each get() reads one value from every provider and passes them to
 * newInstance, which calls the view model constructor. Nothing is cached here, so each get()
 * returns a new view model. Whether the dependencies it receives are shared between calls depends
 * on the providers passed in.
 */
package lannovik.lannovik.aaaredesign.screens.addCard;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase;

public final class AddCardViewModel_Factory implements Provider<AddCardViewModel> {
  /**
   * Providers are kept instead of their values, so nothing is resolved until get() runs, and each
   * field is read once per get() call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider;

  private final Provider<UserRepositoryImpl> userRepoProvider;

  private final Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public AddCardViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider,
      Provider<UserRepositoryImpl> userRepoProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.purchasesRepositoryImplProvider = purchasesRepositoryImplProvider;
    this.userRepoProvider = userRepoProvider;
    this.processPaymentUseCaseProvider = processPaymentUseCaseProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public AddCardViewModel get() {
    // Arguments follow newInstance's parameter order: context, data store, purchases repository,
    // user repository, payment use case, crashlytics. If any provider throws, the exception
    // propagates and no view model is built.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), purchasesRepositoryImplProvider.get(), userRepoProvider.get(), processPaymentUseCaseProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static AddCardViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider,
      Provider<UserRepositoryImpl> userRepoProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    // Static alternative to the constructor with the same parameter order; it adds no checks, so a
    // null provider only fails later, when get() calls it.
    return new AddCardViewModel_Factory(contextProvider, appDataStoreProvider, purchasesRepositoryImplProvider, userRepoProvider, processPaymentUseCaseProvider, lannovikCrashlyticsProvider);
  }

  public static AddCardViewModel newInstance(Context context, AppDataStore appDataStore,
      PurchasesRepositoryImpl purchasesRepositoryImpl, UserRepositoryImpl userRepo,
      ProcessPaymentUseCase processPaymentUseCase, LannovikCrashlytics lannovikCrashlytics) {
    // Lets callers that already hold the six values build the view model without providers.
    return new AddCardViewModel(context, appDataStore, purchasesRepositoryImpl, userRepo, processPaymentUseCase, lannovikCrashlytics);
  }
}
