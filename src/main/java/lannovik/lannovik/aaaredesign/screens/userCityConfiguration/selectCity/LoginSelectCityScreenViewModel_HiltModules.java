/*
 * Holds two Hilt modules for LoginSelectCityScreenViewModel. BindsModule exposes it as a
 * ViewModel, and KeyModule's provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity;

import androidx.lifecycle.ViewModel;

public final class LoginSelectCityScreenViewModel_HiltModules {
  private LoginSelectCityScreenViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This method is abstract with no body, so only its signature states the binding from the
     * concrete view model to ViewModel.
     */
    public abstract ViewModel binds(LoginSelectCityScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
