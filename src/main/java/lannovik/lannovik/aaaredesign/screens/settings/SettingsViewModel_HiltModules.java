/*
 * Nests BindsModule, which declares SettingsViewModel as a ViewModel, and KeyModule, whose
 * provide() returns true. Private constructors keep all three classes uninstantiated.
 */
package lannovik.lannovik.aaaredesign.screens.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
