/*
 * Groups two nested modules for TicketToBuyTypeViewModel: BindsModule exposes it as a ViewModel,
 * and KeyModule.provide() always returns true.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels;

import androidx.lifecycle.ViewModel;

public final class TicketToBuyTypeViewModel_HiltModules {
  private TicketToBuyTypeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TicketToBuyTypeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
