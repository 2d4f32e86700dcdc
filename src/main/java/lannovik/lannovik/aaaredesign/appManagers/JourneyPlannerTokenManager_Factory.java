/*
 * Creates JourneyPlannerTokenManager instances from AppDataStore, its only dependency.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class JourneyPlannerTokenManager_Factory implements Provider<JourneyPlannerTokenManager> {
  private final Provider<AppDataStore> appDataStoreProvider;

  public JourneyPlannerTokenManager_Factory(Provider<AppDataStore> appDataStoreProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public JourneyPlannerTokenManager get() {
    // Each get() returns a new manager. JourneyPlannerTokenAuthenticator_Factory and
    // JourneyPlannerAuthInterceptor_Factory each take a provider of this type, so both see the
    // same token manager only if that provider returns one instance.
    return newInstance(appDataStoreProvider.get());
  }

  public static JourneyPlannerTokenManager_Factory create(
      Provider<AppDataStore> appDataStoreProvider) {
    return new JourneyPlannerTokenManager_Factory(appDataStoreProvider);
  }

  public static JourneyPlannerTokenManager newInstance(AppDataStore appDataStore) {
    return new JourneyPlannerTokenManager(appDataStore);
  }
}
