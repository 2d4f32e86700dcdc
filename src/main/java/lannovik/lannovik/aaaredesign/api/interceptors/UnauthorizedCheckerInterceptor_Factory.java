/*
 * Builds UnauthorizedCheckerInterceptor objects from a coroutine scope and a SessionManager, both
 * fetched from their providers on every get().
 */
package lannovik.lannovik.aaaredesign.api.interceptors;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.appManagers.SessionManager;

public final class UnauthorizedCheckerInterceptor_Factory implements Provider<UnauthorizedCheckerInterceptor> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public UnauthorizedCheckerInterceptor_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UnauthorizedCheckerInterceptor get() {
    // Arguments follow the constructor's order: scope first, then session manager. Each call
    // yields a new interceptor. SessionManager_Factory itself builds a fresh SessionManager per
    // get(), so the interceptors share one only if sessionManagerProvider is scoped.
    return newInstance(coroutineScopeProvider.get(), sessionManagerProvider.get());
  }

  public static UnauthorizedCheckerInterceptor_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new UnauthorizedCheckerInterceptor_Factory(coroutineScopeProvider, sessionManagerProvider);
  }

  public static UnauthorizedCheckerInterceptor newInstance(CoroutineScope coroutineScope,
      SessionManager sessionManager) {
    return new UnauthorizedCheckerInterceptor(coroutineScope, sessionManager);
  }
}
