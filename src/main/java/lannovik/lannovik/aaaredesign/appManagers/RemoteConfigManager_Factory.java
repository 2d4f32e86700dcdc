/*
 * Wraps FirebaseRemoteConfig in a RemoteConfigManager. Each get() fetches the Firebase client from
 * its provider and builds a new manager around it.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Provider;

public final class RemoteConfigManager_Factory implements Provider<RemoteConfigManager> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public RemoteConfigManager_Factory(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return newInstance(firebaseRemoteConfigProvider.get());
  }

  public static RemoteConfigManager_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new RemoteConfigManager_Factory(firebaseRemoteConfigProvider);
  }

  /**
   * newInstance calls the constructor directly, so a manager can be built around any
   * FirebaseRemoteConfig the caller holds, without a provider.
   */
  public static RemoteConfigManager newInstance(FirebaseRemoteConfig firebaseRemoteConfig) {
    return new RemoteConfigManager(firebaseRemoteConfig);
  }
}
