/*
 * Builds WalletViewModel instances for Dagger from four dependencies: an Android Context, purchase
 * and user repositories, and a WalletAmountManager. The constructor stores one provider for each.
 * get() asks every provider in a fixed order and passes the results to newInstance, which calls
 * the WalletViewModel constructor, so each get() produces a separate view model.
 */
package lannovik.lannovik.aaaredesign.screens.wallet;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager;
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class WalletViewModel_Factory implements Provider<WalletViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider;

  private final Provider<WalletAmountManager> walletAmountManagerProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public WalletViewModel_Factory(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider,
      Provider<WalletAmountManager> walletAmountManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.purchasesRepositoryProvider = purchasesRepositoryProvider;
    this.walletAmountManagerProvider = walletAmountManagerProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public WalletViewModel get() {
    // Java evaluates these arguments left to right, so the Context provider is asked first and the
    // user repository provider last. This order must match the parameter order of newInstance and
    // of the WalletViewModel constructor.
    return newInstance(contextProvider.get(), purchasesRepositoryProvider.get(), walletAmountManagerProvider.get(), userRepositoryImplProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same four providers.
   */
  public static WalletViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PurchasesRepositoryImpl> purchasesRepositoryProvider,
      Provider<WalletAmountManager> walletAmountManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new WalletViewModel_Factory(contextProvider, purchasesRepositoryProvider, walletAmountManagerProvider, userRepositoryImplProvider);
  }

  public static WalletViewModel newInstance(Context context,
      PurchasesRepositoryImpl purchasesRepository, WalletAmountManager walletAmountManager,
      UserRepositoryImpl userRepository) {
    return new WalletViewModel(context, purchasesRepository, walletAmountManager, userRepository);
  }
}
