/*
 * Builds PairingAccountsScreenViewModel from four dependencies: an Android Context, the
 * AppDataStore, the UserRepositoryImpl and a PurchasesRepositoryImpl. Each dependency comes
 * through its own Dagger Provider, held in a final field. Every get() queries all four providers
 * and passes the values to newInstance, which calls the constructor, so each call yields a new
 * view model. create() builds the factory with the same providers as the public constructor.
 * newInstance accepts dependencies directly when no providers are involved.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class PairingAccountsScreenViewModel_Factory implements Provider<PairingAccountsScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  /**
   * The field named paymentRepositoryImplProvider carries the PurchasesRepositoryImpl provider,
   * which becomes the constructor's fourth argument.
   */
  private final Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider;

  public PairingAccountsScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.paymentRepositoryImplProvider = paymentRepositoryImplProvider;
  }

  @Override
  public PairingAccountsScreenViewModel get() {
    // Values are passed in the constructor's order: context, data store, user repository,
    // purchases repository. An exception from any provider's get() escapes, and nothing is built.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), userRepositoryImplProvider.get(), paymentRepositoryImplProvider.get());
  }

  public static PairingAccountsScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<PurchasesRepositoryImpl> paymentRepositoryImplProvider) {
    return new PairingAccountsScreenViewModel_Factory(contextProvider, appDataStoreProvider, userRepositoryImplProvider, paymentRepositoryImplProvider);
  }

  public static PairingAccountsScreenViewModel newInstance(Context context,
      AppDataStore appDataStore, UserRepositoryImpl userRepositoryImpl,
      PurchasesRepositoryImpl paymentRepositoryImpl) {
    // Performs no validation, so null arguments reach the constructor unchanged.
    return new PairingAccountsScreenViewModel(context, appDataStore, userRepositoryImpl, paymentRepositoryImpl);
  }
}
