/*
 * Supplies the AuthenticationHeaderInterceptor by fetching the AppDataStore and an
 * AuthenticationKeysProvider from their providers and passing both to
 * NetworkModule.provideAuthenticationHeaderInterceptor. The providers stay unresolved until get(),
 * so building the factory does not build the store or the keys object.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.api.interceptors.AuthenticationHeaderInterceptor;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.utils.keys.AuthenticationKeysProvider;

public final class NetworkModule_ProvideAuthenticationHeaderInterceptorFactory implements Provider<AuthenticationHeaderInterceptor> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<AuthenticationKeysProvider> keysProvider;

  public NetworkModule_ProvideAuthenticationHeaderInterceptorFactory(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AuthenticationKeysProvider> keysProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.keysProvider = keysProvider;
  }

  @Override
  public AuthenticationHeaderInterceptor get() {
    // The store comes first and the keys second, matching the module method's parameters; both are
    // resolved anew for every interceptor built.
    return provideAuthenticationHeaderInterceptor(appDataStoreProvider.get(), keysProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationHeaderInterceptorFactory create(
      Provider<AppDataStore> appDataStoreProvider,
      Provider<AuthenticationKeysProvider> keysProvider) {
    return new NetworkModule_ProvideAuthenticationHeaderInterceptorFactory(appDataStoreProvider, keysProvider);
  }

  public static AuthenticationHeaderInterceptor provideAuthenticationHeaderInterceptor(
      AppDataStore appDataStore, AuthenticationKeysProvider keysProvider) {
    // Static route for callers that already hold both objects; a null interceptor from the module
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticationHeaderInterceptor(appDataStore, keysProvider));
  }
}
