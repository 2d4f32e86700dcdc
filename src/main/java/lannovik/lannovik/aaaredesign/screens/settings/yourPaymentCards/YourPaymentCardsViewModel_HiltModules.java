/*
 * Groups two non-instantiable holders for YourPaymentCardsViewModel: BindsModule exposes it as a
 * plain ViewModel, and KeyModule returns a constant flag.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards;

import androidx.lifecycle.ViewModel;

public final class YourPaymentCardsViewModel_HiltModules {
  private YourPaymentCardsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body; it declares the view model as the implementation behind the ViewModel
     * type.
     */
    public abstract ViewModel binds(YourPaymentCardsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true and takes no input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
