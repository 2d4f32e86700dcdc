/*
 * Supplies the OkHttp Cache by passing a Context to NetworkModule.provideCache; the Context is
 * fetched only when get() runs.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideCacheFactory implements Provider<Cache> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(contextProvider.get());
  }

  public static NetworkModule_ProvideCacheFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCacheFactory(contextProvider);
  }

  public static Cache provideCache(Context context) {
    // Each call asks the module for a Cache again, and a null result throws NullPointerException
    // rather than being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCache(context));
  }
}
