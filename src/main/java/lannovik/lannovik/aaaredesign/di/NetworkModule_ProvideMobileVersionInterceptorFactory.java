/*
 * Supplies a TutorialInterceptor built by NetworkModule.INSTANCE with no inputs. The factory holds
 * no state, so create() always returns one shared instance.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.api.interceptors.TutorialInterceptor;

public final class NetworkModule_ProvideMobileVersionInterceptorFactory implements Provider<TutorialInterceptor> {
  @Override
  public TutorialInterceptor get() {
    return provideMobileVersionInterceptor();
  }

  public static NetworkModule_ProvideMobileVersionInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TutorialInterceptor provideMobileVersionInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMobileVersionInterceptor());
  }

  /**
   * The holder class is initialized on first access to INSTANCE, which the JVM performs once and
   * thread-safely, so the shared factory is created lazily.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideMobileVersionInterceptorFactory INSTANCE = new NetworkModule_ProvideMobileVersionInterceptorFactory();
  }
}
