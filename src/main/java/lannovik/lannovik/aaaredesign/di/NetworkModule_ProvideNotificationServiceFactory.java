/*
 * Supplies NotificationApi by pulling a Retrofit from the stored provider and passing it to
 * NetworkModule.INSTANCE.provideNotificationService; a null result is rejected with an exception.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.NotificationApi;

public final class NetworkModule_ProvideNotificationServiceFactory implements Provider<NotificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNotificationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationApi get() {
    // Nothing is cached: each call fetches the Retrofit again and asks the module for a service,
    // so reuse depends on scoping outside this class.
    return provideNotificationService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNotificationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNotificationServiceFactory(retrofitProvider);
  }

  public static NotificationApi provideNotificationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationService(retrofit));
  }
}
