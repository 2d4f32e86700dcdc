/*
 * Groups two nested holders for PassengersScreenViewModel. KeyModule's provide() always returns
 * true, and BindsModule's abstract binds method exposes the view model as an androidx ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers;

import androidx.lifecycle.ViewModel;

public final class PassengersScreenViewModel_HiltModules {
  private PassengersScreenViewModel_HiltModules() {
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

    public abstract ViewModel binds(PassengersScreenViewModel vm);
  }
}
