/*
 * Creates ThemeManager objects from a context and a DataStore, both fetched from their providers
 * on each get().
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Provider;

public final class ThemeManager_Factory implements Provider<ThemeManager> {
  private final Provider<Context> contextProvider;

  /**
   * Raw DataStore, so the type of data it holds is not fixed here; the factory only forwards
   * whatever the provider returns to the ThemeManager constructor.
   */
  private final Provider<DataStore> dataStoreProvider;

  public ThemeManager_Factory(Provider<Context> contextProvider,
      Provider<DataStore> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ThemeManager get() {
    return newInstance(contextProvider.get(), dataStoreProvider.get());
  }

  public static ThemeManager_Factory create(Provider<Context> contextProvider,
      Provider<DataStore> dataStoreProvider) {
    return new ThemeManager_Factory(contextProvider, dataStoreProvider);
  }

  public static ThemeManager newInstance(Context context,
      DataStore dataStore) {
    return new ThemeManager(context, dataStore);
  }
}
