/*
 * Creates PurchaseManager objects from a context, the CityManager and the BlockadeManager. Every
 * get() resolves all three from their providers and builds a new manager.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

public final class PurchaseManager_Factory implements Provider<PurchaseManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CityManager> cityManagerProvider;

  /**
   * When backed by BlockadeManager_Factory, each PurchaseManager causes a new BlockadeManager and
   * a fresh call to its AppDataStore provider, unless this provider is scoped to reuse one.
   */
  private final Provider<BlockadeManager> blockadeManagerProvider;

  public PurchaseManager_Factory(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<BlockadeManager> blockadeManagerProvider) {
    this.contextProvider = contextProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.blockadeManagerProvider = blockadeManagerProvider;
  }

  @Override
  public PurchaseManager get() {
    return newInstance(contextProvider.get(), cityManagerProvider.get(), blockadeManagerProvider.get());
  }

  public static PurchaseManager_Factory create(Provider<Context> contextProvider,
      Provider<CityManager> cityManagerProvider,
      Provider<BlockadeManager> blockadeManagerProvider) {
    return new PurchaseManager_Factory(contextProvider, cityManagerProvider, blockadeManagerProvider);
  }

  /**
   * newInstance needs no providers, so a caller already holding the three objects can build a
   * manager directly.
   */
  public static PurchaseManager newInstance(Context context, CityManager cityManager,
      BlockadeManager blockadeManager) {
    return new PurchaseManager(context, cityManager, blockadeManager);
  }
}
