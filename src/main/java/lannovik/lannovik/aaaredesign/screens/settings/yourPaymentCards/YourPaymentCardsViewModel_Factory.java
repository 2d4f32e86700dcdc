/*
 * Builds YourPaymentCardsViewModel instances from a Context provider and a PurchasesRepositoryImpl
 * provider. get() resolves both providers and passes the results to newInstance, which calls the
 * constructor. create() only stores the providers.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;

public final class YourPaymentCardsViewModel_Factory implements Provider<YourPaymentCardsViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the PurchasesRepositoryImpl that becomes the view model's second constructor
   * argument.
   */
  private final Provider<PurchasesRepositoryImpl> paymentsRepositoryImplProvider;

  public YourPaymentCardsViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> paymentsRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.paymentsRepositoryImplProvider = paymentsRepositoryImplProvider;
  }

  @Override
  public YourPaymentCardsViewModel get() {
    // Context is resolved first, then the repository. A new view model is built on every call.
    return newInstance(contextProvider.get(), paymentsRepositoryImplProvider.get());
  }

  public static YourPaymentCardsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> paymentsRepositoryImplProvider) {
    return new YourPaymentCardsViewModel_Factory(contextProvider, paymentsRepositoryImplProvider);
  }

  /**
   * The argument order must stay in step with the YourPaymentCardsViewModel constructor.
   */
  public static YourPaymentCardsViewModel newInstance(Context context,
      PurchasesRepositoryImpl paymentsRepositoryImpl) {
    return new YourPaymentCardsViewModel(context, paymentsRepositoryImpl);
  }
}
