/*
 * Builds JourneyPlannerTokenAuthenticator objects. Each one gets the token manager right away but
 * the auth service only as a Lazy, so that service is not created when the authenticator is.
 */
package lannovik.lannovik.aaaredesign.api;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.JourneyPlannerTokenManager;

public final class JourneyPlannerTokenAuthenticator_Factory implements Provider<JourneyPlannerTokenAuthenticator> {
  private final Provider<JourneyPlannerTokenManager> tokenManagerProvider;

  /**
   * Declared raw, so the type it supplies is not fixed here; it reaches the authenticator wrapped
   * in a raw Lazy.
   */
  private final Provider authServiceProvider;

  public JourneyPlannerTokenAuthenticator_Factory(
      Provider<JourneyPlannerTokenManager> tokenManagerProvider,
      Provider authServiceProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public JourneyPlannerTokenAuthenticator get() {
    // DoubleCheck.lazy calls authServiceProvider at most once, on the first Lazy.get(), and
    // returns that same object afterwards. Each get() here wraps a new Lazy, so the caching holds
    // per authenticator.
    return newInstance(tokenManagerProvider.get(), DoubleCheck.lazy(authServiceProvider));
  }

  public static JourneyPlannerTokenAuthenticator_Factory create(
      Provider<JourneyPlannerTokenManager> tokenManagerProvider,
      Provider authServiceProvider) {
    return new JourneyPlannerTokenAuthenticator_Factory(tokenManagerProvider, authServiceProvider);
  }

  public static JourneyPlannerTokenAuthenticator newInstance(
      JourneyPlannerTokenManager tokenManager, Lazy authService) {
    return new JourneyPlannerTokenAuthenticator(tokenManager, authService);
  }
}
