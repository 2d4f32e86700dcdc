/*
 * Pairs ProfileViewModel with a KeyModule whose provide() always returns true and a BindsModule
 * whose abstract binds method types the view model as ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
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

    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
