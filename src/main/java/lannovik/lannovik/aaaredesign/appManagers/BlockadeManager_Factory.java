/*
 * Creates BlockadeManager objects from the app's AppDataStore and a context.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class BlockadeManager_Factory implements Provider<BlockadeManager> {
  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<Context> contextProvider;

  public BlockadeManager_Factory(Provider<AppDataStore> appDataStoreProvider,
      Provider<Context> contextProvider) {
    this.appDataStoreProvider = appDataStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BlockadeManager get() {
    // The data store comes first and the context second, matching the BlockadeManager constructor.
    // AppIconManager_Factory, by contrast, puts the context first. The two types differ, so
    // swapping them here would not compile.
    return newInstance(appDataStoreProvider.get(), contextProvider.get());
  }

  public static BlockadeManager_Factory create(Provider<AppDataStore> appDataStoreProvider,
      Provider<Context> contextProvider) {
    return new BlockadeManager_Factory(appDataStoreProvider, contextProvider);
  }

  public static BlockadeManager newInstance(AppDataStore appDataStore, Context context) {
    return new BlockadeManager(appDataStore, context);
  }
}
