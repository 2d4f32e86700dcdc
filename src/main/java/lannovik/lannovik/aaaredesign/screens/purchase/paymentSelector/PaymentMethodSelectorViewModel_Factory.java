/*
 * Builds a PaymentMethodSelectorViewModel from two providers: get() asks them for a Context and a
 * PurchasesRepositoryImpl and hands both to newInstance, which calls the view model constructor
 * directly.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;

public final class PaymentMethodSelectorViewModel_Factory implements Provider<PaymentMethodSelectorViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchasesRepositoryImpl> paymentRepositoryProvider;

  public PaymentMethodSelectorViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public PaymentMethodSelectorViewModel get() {
    // Both providers are asked again on every call, context first, so each call constructs a new
    // view model; whether the dependencies themselves are new depends on the providers.
    return newInstance(contextProvider.get(), paymentRepositoryProvider.get());
  }

  public static PaymentMethodSelectorViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryProvider) {
    return new PaymentMethodSelectorViewModel_Factory(contextProvider, paymentRepositoryProvider);
  }

  public static PaymentMethodSelectorViewModel newInstance(Context context,
      PurchasesRepositoryImpl paymentRepository) {
    return new PaymentMethodSelectorViewModel(context, paymentRepository);
  }
}
