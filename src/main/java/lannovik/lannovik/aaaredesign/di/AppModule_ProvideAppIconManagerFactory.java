/*
 * Supplies an AppIconManager built by AppModule from a Context and a RemoteConfigManager. get()
 * resolves both providers eagerly, in that order, and passes them to the module method. A null
 * result from the module is rejected rather than returned. create() and the constructor only store
 * the two providers.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.AppIconManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;

public final class AppModule_ProvideAppIconManagerFactory implements Provider<AppIconManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public AppModule_ProvideAppIconManagerFactory(Provider<Context> contextProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public AppIconManager get() {
    // Context is resolved before RemoteConfigManager, so a failure while building the context
    // stops the call before the remote config manager is requested.
    return provideAppIconManager(contextProvider.get(), remoteConfigManagerProvider.get());
  }

  public static AppModule_ProvideAppIconManagerFactory create(
      Provider<Context> contextProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new AppModule_ProvideAppIconManagerFactory(contextProvider, remoteConfigManagerProvider);
  }

  public static AppIconManager provideAppIconManager(Context context,
      RemoteConfigManager remoteConfigManager) {
    // checkNotNullFromProvides throws when the module returns null, so dependents never receive a
    // null AppIconManager from this factory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppIconManager(context, remoteConfigManager));
  }
}
