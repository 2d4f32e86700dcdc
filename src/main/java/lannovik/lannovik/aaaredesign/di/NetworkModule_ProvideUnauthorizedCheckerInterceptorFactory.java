/*
 * Supplies an UnauthorizedCheckerInterceptor by passing a CoroutineScope and a SessionManager to
 * NetworkModule.INSTANCE.provideUnauthorizedCheckerInterceptor. Both providers are held from
 * construction and queried only inside get().
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.api.interceptors.UnauthorizedCheckerInterceptor;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;

/**
 * Holds no state beyond the two final provider references, so one instance can serve any number of
 * get() calls.
 */
public final class NetworkModule_ProvideUnauthorizedCheckerInterceptorFactory implements Provider<UnauthorizedCheckerInterceptor> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NetworkModule_ProvideUnauthorizedCheckerInterceptorFactory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UnauthorizedCheckerInterceptor get() {
    // The scope is requested before the session manager because arguments are evaluated left to
    // right; if either provider throws, the module method is never reached.
    return provideUnauthorizedCheckerInterceptor(coroutineScopeProvider.get(), sessionManagerProvider.get());
  }

  public static NetworkModule_ProvideUnauthorizedCheckerInterceptorFactory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NetworkModule_ProvideUnauthorizedCheckerInterceptorFactory(coroutineScopeProvider, sessionManagerProvider);
  }

  /**
   * checkNotNullFromProvides guarantees a non-null interceptor or a NullPointerException, so
   * dependents need no null check.
   */
  public static UnauthorizedCheckerInterceptor provideUnauthorizedCheckerInterceptor(
      CoroutineScope coroutineScope, SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUnauthorizedCheckerInterceptor(coroutineScope, sessionManager));
  }
}
