/*
 * Supplies JourneyPlannerService by taking a Retrofit from its provider and asking
 * NetworkModule.INSTANCE to create the service from it, with a null result turned into an
 * exception.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.JourneyPlannerService;

public final class NetworkModule_ProvideJourneyPlannerServiceFactory implements Provider<JourneyPlannerService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideJourneyPlannerServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JourneyPlannerService get() {
    // The Retrofit is fetched again from the provider on each call; this class holds no service
    // instance.
    return provideJourneyPlannerService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideJourneyPlannerServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideJourneyPlannerServiceFactory(retrofitProvider);
  }

  public static JourneyPlannerService provideJourneyPlannerService(Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJourneyPlannerService(retrofit));
  }
}
