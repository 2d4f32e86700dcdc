/*
 * Hilt modules for WalletViewModel. BindsModule's abstract binds maps it to ViewModel, and
 * KeyModule.provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.wallet;

import androidx.lifecycle.ViewModel;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WalletViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
