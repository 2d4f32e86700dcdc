/*
 * Creates KeysGenerator objects for Dagger from four providers: a Context, an AppDataStore, a
 * kotlinx CoroutineScope and a java.security KeyPairGenerator. get() asks each provider once, in
 * constructor order, and passes the results to newInstance. Each call builds a new KeysGenerator,
 * while sharing of the four dependencies depends on how their providers are scoped.
 */
package lannovik.lannovik.aaaredesign.utils.keys;

import android.content.Context;

import dagger.internal.Provider;

import java.security.KeyPairGenerator;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class KeysGenerator_Factory implements Provider<KeysGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<KeyPairGenerator> keyPairGeneratorProvider;

  public KeysGenerator_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<KeyPairGenerator> keyPairGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.keyPairGeneratorProvider = keyPairGeneratorProvider;
  }

  @Override
  public KeysGenerator get() {
    // A KeyPairGenerator keeps mutable initialization state. If its provider returns a shared
    // object, every KeysGenerator built here receives that same generator.
    return newInstance(contextProvider.get(), dataStoreProvider.get(), coroutineScopeProvider.get(), keyPairGeneratorProvider.get());
  }

  public static KeysGenerator_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<KeyPairGenerator> keyPairGeneratorProvider) {
    return new KeysGenerator_Factory(contextProvider, dataStoreProvider, coroutineScopeProvider, keyPairGeneratorProvider);
  }

  /**
   * Static path for building a KeysGenerator from dependencies the caller has already obtained,
   * bypassing the stored providers.
   */
  public static KeysGenerator newInstance(Context context, AppDataStore dataStore,
      CoroutineScope coroutineScope, KeyPairGenerator keyPairGenerator) {
    return new KeysGenerator(context, dataStore, coroutineScope, keyPairGenerator);
  }
}
