/*
 * Supplies AppIconManager instances built from an Android context and the RemoteConfigManager.
 * Each get() fetches both anew from the providers and passes them to newInstance.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

public final class AppIconManager_Factory implements Provider<AppIconManager> {
  private final Provider<Context> contextProvider;

  /**
   * If this is backed directly by RemoteConfigManager_Factory, every AppIconManager gets its own
   * RemoteConfigManager. The FirebaseRemoteConfig inside each comes from that factory's own
   * provider.
   */
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public AppIconManager_Factory(Provider<Context> contextProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public AppIconManager get() {
    return newInstance(contextProvider.get(), remoteConfigManagerProvider.get());
  }

  public static AppIconManager_Factory create(Provider<Context> contextProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new AppIconManager_Factory(contextProvider, remoteConfigManagerProvider);
  }

  public static AppIconManager newInstance(Context context,
      RemoteConfigManager remoteConfigManager) {
    return new AppIconManager(context, remoteConfigManager);
  }
}
