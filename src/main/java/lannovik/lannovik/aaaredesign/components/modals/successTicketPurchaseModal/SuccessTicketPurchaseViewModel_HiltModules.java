/*
 * Holds two Hilt module shapes for SuccessTicketPurchaseViewModel: BindsModule exposes it as a
 * ViewModel through binds, and KeyModule.provide returns the constant true.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal;

import androidx.lifecycle.ViewModel;

public final class SuccessTicketPurchaseViewModel_HiltModules {
  private SuccessTicketPurchaseViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SuccessTicketPurchaseViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
