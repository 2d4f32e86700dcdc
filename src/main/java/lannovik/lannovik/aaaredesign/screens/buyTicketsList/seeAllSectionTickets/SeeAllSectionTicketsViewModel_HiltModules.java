/*
 * Holds two nested types that cannot be instantiated: BindsModule, whose bodiless binds exposes a
 * SeeAllSectionTicketsViewModel as a ViewModel, and KeyModule, whose provide always returns the
 * constant true.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets;

import androidx.lifecycle.ViewModel;

public final class SeeAllSectionTicketsViewModel_HiltModules {
  private SeeAllSectionTicketsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SeeAllSectionTicketsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
