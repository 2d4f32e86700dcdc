/*
 * Builds TopUpModalViewModel instances for Dagger from a Context, a payment-processing use case
 * and a purchases repository. The constructor only keeps the three providers. get resolves each
 * one and hands the values to newInstance, which calls the ViewModel constructor in the same
 * order. create wraps providers into a factory, while newInstance serves callers that already have
 * the dependencies.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TopUpModalViewModel_Factory implements Provider<TopUpModalViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider;

  private final Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider;

  public TopUpModalViewModel_Factory(Provider<Context> contextProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.processPaymentUseCaseProvider = processPaymentUseCaseProvider;
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
  }

  // Each call resolves all three providers and returns a new ViewModel. Whether the Context or
  // repository is shared depends on how those providers are scoped.
  @Override
  public TopUpModalViewModel get() {
    return newInstance(contextProvider.get(), processPaymentUseCaseProvider.get(), purchasesRepositoryProvider.get());
  }

  public static TopUpModalViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ProcessPaymentUseCase> processPaymentUseCaseProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider) {
    return new TopUpModalViewModel_Factory(contextProvider, processPaymentUseCaseProvider, purchasesRepositoryProvider);
  }

  public static TopUpModalViewModel newInstance(Context context,
      ProcessPaymentUseCase processPaymentUseCase,
      PurchasesRepositoryImpl purchasesRepository) {
    return new TopUpModalViewModel(context, processPaymentUseCase, purchasesRepository);
  }
}
