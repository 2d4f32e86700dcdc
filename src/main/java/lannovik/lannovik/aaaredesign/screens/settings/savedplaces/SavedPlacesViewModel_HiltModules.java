/*
 * Groups two nested holders for SavedPlacesViewModel. KeyModule's provide() always returns true,
 * and BindsModule's abstract binds method exposes the view model as an androidx ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces;

import androidx.lifecycle.ViewModel;

public final class SavedPlacesViewModel_HiltModules {
  private SavedPlacesViewModel_HiltModules() {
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

    public abstract ViewModel binds(SavedPlacesViewModel vm);
  }
}
