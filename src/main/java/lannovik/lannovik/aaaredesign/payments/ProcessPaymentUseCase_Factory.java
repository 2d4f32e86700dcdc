/*
 * Builds ProcessPaymentUseCase objects from four dependencies: a Context, an AppDataStore, a
 * PurchasesRepositoryImpl and a PaymentStatusManager. get() draws one value from each held
 * provider, in constructor order, and hands them to newInstance, which invokes the constructor
 * directly. The PaymentStatusManager type it needs is built from a Context and a
 * PaymentStatusWebsocket, so both the use case and that websocket take an AppDataStore and a
 * PurchasesRepositoryImpl.
 */
package lannovik.lannovik.aaaredesign.payments;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;

public final class ProcessPaymentUseCase_Factory implements Provider<ProcessPaymentUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider;

  private final Provider<PaymentStatusManager> paymentStatusManagerProvider;

  public ProcessPaymentUseCase_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider,
      Provider<PaymentStatusManager> paymentStatusManagerProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.paymentStatusManagerProvider = paymentStatusManagerProvider;
  }

  @Override
  public ProcessPaymentUseCase get() {
    // Providers are read left to right, so any side effects of building one dependency happen
    // before the next is built.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), purchaseRepositoryProvider.get(), paymentStatusManagerProvider.get());
  }

  public static ProcessPaymentUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider,
      Provider<PaymentStatusManager> paymentStatusManagerProvider) {
    return new ProcessPaymentUseCase_Factory(contextProvider, appDataStoreProvider, purchaseRepositoryProvider, paymentStatusManagerProvider);
  }

  public static ProcessPaymentUseCase newInstance(Context context, AppDataStore appDataStore,
      PurchasesRepositoryImpl purchaseRepository, PaymentStatusManager paymentStatusManager) {
    return new ProcessPaymentUseCase(context, appDataStore, purchaseRepository, paymentStatusManager);
  }
}
