/*
 * Builds a KeysGenerator from four injected dependencies: a Context, the AppDataStore, a
 * CoroutineScope and a KeyPairGenerator. The constructor only stores the providers and resolves
 * none of them. get() asks each provider once, in declaration order, and passes the results to
 * AppModule.provideKeyGenerator. create() and the public constructor build the factory in the same
 * way.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.security.KeyPairGenerator;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.utils.keys.KeysGenerator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideKeyGeneratorFactory implements Provider<KeysGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> dataStoreProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  // The KeyPairGenerator arrives through its own provider, so its binding decides whether calls
  // share one generator or each get a new one.
  private final Provider<KeyPairGenerator> keyPairGeneratorProvider;

  public AppModule_ProvideKeyGeneratorFactory(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<KeyPairGenerator> keyPairGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.keyPairGeneratorProvider = keyPairGeneratorProvider;
  }

  @Override
  public KeysGenerator get() {
    // Each call resolves all four providers again and calls the module again, because the factory
    // keeps no KeysGenerator it has already built.
    return provideKeyGenerator(contextProvider.get(), dataStoreProvider.get(), coroutineScopeProvider.get(), keyPairGeneratorProvider.get());
  }

  public static AppModule_ProvideKeyGeneratorFactory create(Provider<Context> contextProvider,
      Provider<AppDataStore> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<KeyPairGenerator> keyPairGeneratorProvider) {
    return new AppModule_ProvideKeyGeneratorFactory(contextProvider, dataStoreProvider, coroutineScopeProvider, keyPairGeneratorProvider);
  }

  public static KeysGenerator provideKeyGenerator(Context context,
      AppDataStore dataStore, CoroutineScope coroutineScope, KeyPairGenerator keyPairGenerator) {
    // A null from the module method is rejected here with an exception rather than passed on to
    // the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideKeyGenerator(context, dataStore, coroutineScope, keyPairGenerator));
  }
}
