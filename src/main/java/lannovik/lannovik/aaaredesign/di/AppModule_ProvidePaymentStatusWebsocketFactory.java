/*
 * Wires a PaymentStatusWebsocket from a Context, the AppDataStore and a PurchasesRepositoryImpl
 * through AppModule.providePaymentStatusWebsocket. The constructor stores the three providers
 * without resolving them, and they are resolved together only when get() runs. Callers that
 * already hold the three instances can skip the providers and call the static method directly.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.payments.PaymentStatusWebsocket;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AppModule_ProvidePaymentStatusWebsocketFactory implements Provider<PaymentStatusWebsocket> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  // This depends on the concrete PurchasesRepositoryImpl type, so the graph needs a binding for
  // that class itself, not only for an interface it implements.
  private final Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider;

  public AppModule_ProvidePaymentStatusWebsocketFactory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.purchasesRepositoryImplProvider = purchasesRepositoryImplProvider;
  }

  @Override
  public PaymentStatusWebsocket get() {
    // Providers resolve in this order: context, data store, repository. An exception from any of
    // them stops construction before the module is called.
    return providePaymentStatusWebsocket(contextProvider.get(), appDataStoreProvider.get(), purchasesRepositoryImplProvider.get());
  }

  public static AppModule_ProvidePaymentStatusWebsocketFactory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryImplProvider) {
    return new AppModule_ProvidePaymentStatusWebsocketFactory(contextProvider, appDataStoreProvider, purchasesRepositoryImplProvider);
  }

  public static PaymentStatusWebsocket providePaymentStatusWebsocket(
      Context context, AppDataStore appDataStore,
      PurchasesRepositoryImpl purchasesRepositoryImpl) {
    // A null result from the module is turned into an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePaymentStatusWebsocket(context, appDataStore, purchasesRepositoryImpl));
  }
}
