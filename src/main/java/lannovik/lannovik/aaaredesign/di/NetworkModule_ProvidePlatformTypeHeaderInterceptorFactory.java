/*
 * Supplies the PlatformTypeHeaderInterceptor from NetworkModule.INSTANCE, which needs no
 * arguments. Because the factory has no fields, create() hands out one shared instance.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.api.interceptors.PlatformTypeHeaderInterceptor;

public final class NetworkModule_ProvidePlatformTypeHeaderInterceptorFactory implements Provider<PlatformTypeHeaderInterceptor> {
  @Override
  public PlatformTypeHeaderInterceptor get() {
    return providePlatformTypeHeaderInterceptor();
  }

  public static NetworkModule_ProvidePlatformTypeHeaderInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlatformTypeHeaderInterceptor providePlatformTypeHeaderInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlatformTypeHeaderInterceptor());
  }

  /**
   * Created lazily on the first create() call; JVM class initialization guarantees a single
   * instance even with concurrent callers.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvidePlatformTypeHeaderInterceptorFactory INSTANCE = new NetworkModule_ProvidePlatformTypeHeaderInterceptorFactory();
  }
}
