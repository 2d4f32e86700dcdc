/*
 * Supplies AppDataStore objects for Dagger. The factory holds a provider of the DataStore, and
 * get() takes a value from it and hands it to newInstance. That method constructs a new
 * AppDataStore on every call, while create() only wraps a provider.
 */
package lannovik.lannovik.aaaredesign.data.cache;

import androidx.datastore.core.DataStore;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppDataStore_Factory implements Provider<AppDataStore> {
  private final Provider<DataStore> dataStoreProvider;

  public AppDataStore_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AppDataStore get() {
    return newInstance(dataStoreProvider.get());
  }

  public static AppDataStore_Factory create(Provider<DataStore> dataStoreProvider) {
    return new AppDataStore_Factory(dataStoreProvider);
  }

  public static AppDataStore newInstance(DataStore dataStore) {
    return new AppDataStore(dataStore);
  }
}
