/*
 * Groups two Hilt modules for TicketDetailsViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule's provide() always returns true; private constructors block instantiation.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails;

import androidx.lifecycle.ViewModel;

public final class TicketDetailsViewModel_HiltModules {
  private TicketDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TicketDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
