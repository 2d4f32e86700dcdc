/*
 * Supplies an ApiVersionInterceptor that needs no inputs, so one stateless factory instance is
 * shared through create().
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.api.interceptors.ApiVersionInterceptor;

public final class NetworkModule_ProvideApiVersionInterceptorFactory implements Provider<ApiVersionInterceptor> {
  @Override
  public ApiVersionInterceptor get() {
    return provideApiVersionInterceptor();
  }

  public static NetworkModule_ProvideApiVersionInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiVersionInterceptor provideApiVersionInterceptor() {
    // Each call runs the module method again, so this class does not reuse an earlier interceptor;
    // a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiVersionInterceptor());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideApiVersionInterceptorFactory INSTANCE = new NetworkModule_ProvideApiVersionInterceptorFactory();
  }
}
