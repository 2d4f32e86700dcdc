/*
 * Creates a JourneyPlannerAuthInterceptor from the token manager its provider yields. get()
 * fetches that manager anew on each call, while newInstance builds the interceptor from a manager
 * the caller already holds.
 */
package lannovik.lannovik.aaaredesign.api.interceptors;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.JourneyPlannerTokenManager;

public final class JourneyPlannerAuthInterceptor_Factory implements Provider<JourneyPlannerAuthInterceptor> {
  private final Provider<JourneyPlannerTokenManager> tokenManagerProvider;

  public JourneyPlannerAuthInterceptor_Factory(
      Provider<JourneyPlannerTokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public JourneyPlannerAuthInterceptor get() {
    return newInstance(tokenManagerProvider.get());
  }

  /**
   * create() is equivalent to calling the constructor; it only offers a static way to obtain the
   * factory.
   */
  public static JourneyPlannerAuthInterceptor_Factory create(
      Provider<JourneyPlannerTokenManager> tokenManagerProvider) {
    return new JourneyPlannerAuthInterceptor_Factory(tokenManagerProvider);
  }

  public static JourneyPlannerAuthInterceptor newInstance(JourneyPlannerTokenManager tokenManager) {
    return new JourneyPlannerAuthInterceptor(tokenManager);
  }
}
