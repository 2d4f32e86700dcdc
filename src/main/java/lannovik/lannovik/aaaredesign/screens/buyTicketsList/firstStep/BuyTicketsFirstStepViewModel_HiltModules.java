/*
 * Holds two nested types that cannot be instantiated: BindsModule, whose bodiless binds exposes a
 * BuyTicketsFirstStepViewModel as a ViewModel, and KeyModule, whose provide returns true without
 * reading any state.
 */
package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep;

import androidx.lifecycle.ViewModel;

public final class BuyTicketsFirstStepViewModel_HiltModules {
  private BuyTicketsFirstStepViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(BuyTicketsFirstStepViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
