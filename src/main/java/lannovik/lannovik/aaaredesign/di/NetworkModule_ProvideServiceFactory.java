/*
 * Supplies an AppApiService on demand: get() asks retrofitProvider for a Retrofit and hands it to
 * NetworkModule.INSTANCE.provideService, returning the result unchanged.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.AppApiService;

public final class NetworkModule_ProvideServiceFactory implements Provider<AppApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppApiService get() {
    return provideService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServiceFactory(retrofitProvider);
  }

  /**
   * Static entry usable without a factory instance; checkNotNullFromProvides throws
   * NullPointerException if the module method returns null, so callers never receive null.
   */
  public static AppApiService provideService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideService(retrofit));
  }
}
