/*
 * Builds PaymentStatusWebsocket objects from a Context, an AppDataStore and a
 * PurchasesRepositoryImpl. Each of the three arrives through its own provider; get() reads them in
 * that order and passes them to newInstance, which calls the constructor with the same argument
 * order. The resulting type is what PaymentStatusManager_Factory takes as its websocketsManager
 * dependency.
 */
package lannovik.lannovik.aaaredesign.payments;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;

public final class PaymentStatusWebsocket_Factory implements Provider<PaymentStatusWebsocket> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider;

  public PaymentStatusWebsocket_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.paymentRepositoryImplProvider = paymentRepositoryImplProvider;
  }

  @Override
  public PaymentStatusWebsocket get() {
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), paymentRepositoryImplProvider.get());
  }

  public static PaymentStatusWebsocket_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider) {
    return new PaymentStatusWebsocket_Factory(contextProvider, appDataStoreProvider, paymentRepositoryImplProvider);
  }

  public static PaymentStatusWebsocket newInstance(Context context, AppDataStore appDataStore,
      PurchasesRepositoryImpl paymentRepositoryImpl) {
    // No null check is needed because a constructor call either yields an object or throws.
    return new PaymentStatusWebsocket(context, appDataStore, paymentRepositoryImpl);
  }
}
