/*
 * Holds two nested types that cannot be instantiated: BindsModule, whose bodiless binds exposes an
 * AddCardViewModel as a ViewModel, and KeyModule, whose provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.addCard;

import androidx.lifecycle.ViewModel;

public final class AddCardViewModel_HiltModules {
  private AddCardViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AddCardViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
