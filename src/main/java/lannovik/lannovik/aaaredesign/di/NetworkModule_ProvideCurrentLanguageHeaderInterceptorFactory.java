/*
 * Supplies a CurrentLanguageHeaderInterceptor with no dependencies; create() hands back one shared
 * factory held in a lazily initialized holder class.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.api.interceptors.CurrentLanguageHeaderInterceptor;

public final class NetworkModule_ProvideCurrentLanguageHeaderInterceptorFactory implements Provider<CurrentLanguageHeaderInterceptor> {
  @Override
  public CurrentLanguageHeaderInterceptor get() {
    return provideCurrentLanguageHeaderInterceptor();
  }

  public static NetworkModule_ProvideCurrentLanguageHeaderInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentLanguageHeaderInterceptor provideCurrentLanguageHeaderInterceptor() {
    // Delegates to the module on every call, so the factory does not keep an interceptor; a null
    // return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCurrentLanguageHeaderInterceptor());
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, thread-safely, on first access.
     */
    static final NetworkModule_ProvideCurrentLanguageHeaderInterceptorFactory INSTANCE = new NetworkModule_ProvideCurrentLanguageHeaderInterceptorFactory();
  }
}
