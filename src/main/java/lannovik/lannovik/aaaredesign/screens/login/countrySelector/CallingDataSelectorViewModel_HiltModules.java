/*
 * Groups CallingDataSelectorViewModel's two holders: BindsModule's binds exposes it as a
 * ViewModel, and KeyModule's provide always returns true. The private constructors stop outside
 * instantiation.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector;

import androidx.lifecycle.ViewModel;

public final class CallingDataSelectorViewModel_HiltModules {
  private CallingDataSelectorViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CallingDataSelectorViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
