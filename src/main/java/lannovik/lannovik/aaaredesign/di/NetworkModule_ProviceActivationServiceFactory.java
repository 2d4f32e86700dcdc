/*
 * Supplies ActivationService by passing a Retrofit instance, fetched from its provider, to
 * NetworkModule.proviceActivationService.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.ActivationService;

public final class NetworkModule_ProviceActivationServiceFactory implements Provider<ActivationService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProviceActivationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivationService get() {
    // Retrofit is resolved on each call, so the service is built against whatever instance the
    // Retrofit provider returns at that moment.
    return proviceActivationService(retrofitProvider.get());
  }

  public static NetworkModule_ProviceActivationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProviceActivationServiceFactory(retrofitProvider);
  }

  public static ActivationService proviceActivationService(Retrofit retrofit) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.proviceActivationService(retrofit));
  }
}
