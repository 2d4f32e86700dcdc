/*
 * Holds the pairing accounts view model's key and binding holders. KeyModule.provide() returns the
 * constant true, and BindsModule declares the view model as bindable to ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel;

import androidx.lifecycle.ViewModel;

public final class PairingAccountsScreenViewModel_HiltModules {
  private PairingAccountsScreenViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PairingAccountsScreenViewModel vm);
  }
}
