/*
 * Groups two nested, non-instantiable holders for TicketDetailsActivationViewModel:
 * KeyModule.provide always returns true, and the abstract BindsModule.binds types the view model
 * as an androidx ViewModel.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets;

import androidx.lifecycle.ViewModel;

public final class TicketDetailsActivationViewModel_HiltModules {
  private TicketDetailsActivationViewModel_HiltModules() {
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

    public abstract ViewModel binds(TicketDetailsActivationViewModel vm);
  }
}
