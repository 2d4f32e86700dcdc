/*
 * Supplies PaymentService from a Retrofit obtained through the stored provider, delegating
 * creation to NetworkModule.INSTANCE and refusing a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.PaymentService;

public final class NetworkModule_ProvidePaymentServiceFactory implements Provider<PaymentService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePaymentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    // Each call resolves the Retrofit and delegates again; no service instance is kept in this
    // factory.
    return providePaymentService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePaymentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePaymentServiceFactory(retrofitProvider);
  }

  public static PaymentService providePaymentService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePaymentService(retrofit));
  }
}
