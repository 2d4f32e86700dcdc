/*
 * Supplies an AppDataStore built by AppModule from a Context. get() resolves the context, the
 * module creates the store, and a null result is rejected with an exception.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class AppModule_ProvideDataStoreFactory implements Provider<AppDataStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataStore get() {
    // The context is resolved each time. A new store comes from every call unless caching wraps
    // this factory.
    return provideDataStore(contextProvider.get());
  }

  public static AppModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDataStoreFactory(contextProvider);
  }

  public static AppDataStore provideDataStore(Context context) {
    // checkNotNullFromProvides guarantees that dependents receive a non-null AppDataStore.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStore(context));
  }
}
