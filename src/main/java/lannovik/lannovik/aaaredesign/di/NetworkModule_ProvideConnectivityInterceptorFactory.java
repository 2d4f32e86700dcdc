/*
 * Supplies a ConnectivityInterceptor built by NetworkModule.provideConnectivityInterceptor from a
 * Context that is resolved lazily through its provider.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.api.interceptors.ConnectivityInterceptor;

public final class NetworkModule_ProvideConnectivityInterceptorFactory implements Provider<ConnectivityInterceptor> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideConnectivityInterceptorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityInterceptor get() {
    // A fresh Context lookup happens on every call, and the factory keeps neither the Context nor
    // the interceptor.
    return provideConnectivityInterceptor(contextProvider.get());
  }

  public static NetworkModule_ProvideConnectivityInterceptorFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideConnectivityInterceptorFactory(contextProvider);
  }

  public static ConnectivityInterceptor provideConnectivityInterceptor(Context context) {
    // Can be used without the factory when a Context is already at hand; a null from the module
    // ends in NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectivityInterceptor(context));
  }
}
