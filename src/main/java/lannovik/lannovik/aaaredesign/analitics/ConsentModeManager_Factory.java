/*
 * Builds a ConsentModeManager from a Context, the app data store and a deferred handle to
 * LannovikAnalitycs. get() resolves the first two on every call and passes the third through
 * unresolved. create() keeps the providers for repeated builds, while newInstance() constructs
 * from values the caller already has.
 */
package lannovik.lannovik.aaaredesign.analitics;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConsentModeManager_Factory implements Provider<ConsentModeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<LannovikAnalitycs> lannovikAnalitycsProvider;

  public ConsentModeManager_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.lannovikAnalitycsProvider = lannovikAnalitycsProvider;
  }

  @Override
  public ConsentModeManager get() {
    // The analytics provider is passed unresolved because LannovikAnalitycs itself needs a
    // ConsentModeManager. Calling get() here would recurse between the two factories, so
    // ConsentModeManager must resolve it only after its own construction.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), lannovikAnalitycsProvider);
  }

  public static ConsentModeManager_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<LannovikAnalitycs> lannovikAnalitycsProvider) {
    return new ConsentModeManager_Factory(contextProvider, appDataStoreProvider, lannovikAnalitycsProvider);
  }

  // The parameter has the javax.inject Provider type. The dagger.internal Provider field from
  // get() is accepted because it is a subtype of that interface.
  public static ConsentModeManager newInstance(Context context, AppDataStore appDataStore,
      javax.inject.Provider<LannovikAnalitycs> lannovikAnalitycs) {
    return new ConsentModeManager(context, appDataStore, lannovikAnalitycs);
  }
}
