/*
 * Builds WalletAmountManager objects for Dagger from one provider per constructor argument.
 * create() wraps the five providers in a factory, and get() resolves them in constructor order and
 * hands the values to newInstance(). newInstance() is the only place that calls the constructor,
 * so a change to that constructor's parameters has to be made in the fields, create(), get() and
 * newInstance() together.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class WalletAmountManager_Factory implements Provider<WalletAmountManager> {
  /**
   * No provider is asked for a value until get() runs, so whether a dependency is shared or built
   * fresh is decided by the provider passed in, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public WalletAmountManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public WalletAmountManager get() {
    // Arguments are resolved left to right: context, scope, user repository, purchase repository,
    // data store. Every call builds a new WalletAmountManager.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), userRepositoryProvider.get(), purchaseRepositoryProvider.get(), appDataStoreProvider.get());
  }

  public static WalletAmountManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<PurchasesRepositoryImpl> purchaseRepositoryProvider,
      Provider<AppDataStore> appDataStoreProvider) {
    return new WalletAmountManager_Factory(contextProvider, coroutineScopeProvider, userRepositoryProvider, purchaseRepositoryProvider, appDataStoreProvider);
  }

  public static WalletAmountManager newInstance(Context context, CoroutineScope coroutineScope,
      UserRepositoryImpl userRepository, PurchasesRepositoryImpl purchaseRepository,
      AppDataStore appDataStore) {
    return new WalletAmountManager(context, coroutineScope, userRepository, purchaseRepository, appDataStore);
  }
}
