/*
 * Dagger Provider<Boolean> that forwards to WalletViewModel_HiltModules.KeyModule.provide().
 * create() hands back the single InstanceHolder.INSTANCE, which is built lazily on first access.
 */
package lannovik.lannovik.aaaredesign.screens.wallet;

import dagger.internal.Provider;

public final class WalletViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean.
    return provide();
  }

  public static WalletViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WalletViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
