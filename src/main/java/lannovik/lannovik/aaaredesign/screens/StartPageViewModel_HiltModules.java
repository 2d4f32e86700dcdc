/*
 * Holds two nested groups for StartPageViewModel: BindsModule declares an abstract binding of it
 * as a ViewModel, and KeyModule's provide() always returns true.
 */
package lannovik.lannovik.aaaredesign.screens;

import androidx.lifecycle.ViewModel;

public final class StartPageViewModel_HiltModules {
  private StartPageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StartPageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
