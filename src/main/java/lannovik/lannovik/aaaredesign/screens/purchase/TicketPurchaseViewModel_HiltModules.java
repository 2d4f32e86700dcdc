/*
 * Holds two nested classes for TicketPurchaseViewModel: BindsModule declares an abstract binding
 * from the view model to ViewModel, and KeyModule.provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.purchase;

import androidx.lifecycle.ViewModel;

public final class TicketPurchaseViewModel_HiltModules {
  private TicketPurchaseViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TicketPurchaseViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
