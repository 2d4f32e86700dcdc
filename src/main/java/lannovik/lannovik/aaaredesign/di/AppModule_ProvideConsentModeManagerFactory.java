/*
 * Supplies a ConsentModeManager built by AppModule from a Context, an AppDataStore and the
 * analytics dependency. Context and data store are resolved eagerly when get() runs. The analytics
 * provider is handed over unresolved, so the consent manager controls when, or whether, the
 * analytics object gets built. The module result passes a null check before it is returned.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager;
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class AppModule_ProvideConsentModeManagerFactory implements Provider<ConsentModeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  public AppModule_ProvideConsentModeManagerFactory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
  }

  @Override
  public ConsentModeManager get() {
    // lannovikAnalitycsProvider is passed itself, not its get() result. The analytics object is
    // therefore created only when the consent manager asks for it, not while the manager is built.
    return provideConsentModeManager(contextProvider.get(), appDataStoreProvider.get(), lannovikAnalitycsProvider);
  }

  public static AppModule_ProvideConsentModeManagerFactory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    return new AppModule_ProvideConsentModeManagerFactory(contextProvider, appDataStoreProvider, lannovikAnalitycsProvider);
  }

  /**
   * Accepts the analytics dependency as a javax.inject.Provider, while the factory stores a
   * dagger.internal.Provider. The call from get() compiles only because the stored type is
   * accepted where the javax type is required.
   */
  public static ConsentModeManager provideConsentModeManager(Context context,
      AppDataStore appDataStore, javax.inject.Provider<LannovikAnalitycs> lannovikAnalitycs) {
    // A null ConsentModeManager from the module causes an exception here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConsentModeManager(context, appDataStore, lannovikAnalitycs));
  }
}
