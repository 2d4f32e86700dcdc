/*
 * Supplies a UserService: get() takes a Retrofit from retrofitProvider and returns the result of
 * NetworkModule.INSTANCE.provideUserService for it.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import lannovik.lannovik.aaaredesign.api.services.UserService;

public final class NetworkModule_ProvideUserServiceFactory implements Provider<UserService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUserServiceFactory(retrofitProvider);
  }

  /**
   * Usable directly with an existing Retrofit; a null from the module method surfaces here as a
   * NullPointerException rather than later at a use site.
   */
  public static UserService provideUserService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserService(retrofit));
  }
}
