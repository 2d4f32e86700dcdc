/*
 * Groups two Hilt modules for UserCityConfigurationViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule's provide() always returns true; private constructors prevent
 * instantiation.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration;

import androidx.lifecycle.ViewModel;

public final class UserCityConfigurationViewModel_HiltModules {
  private UserCityConfigurationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(UserCityConfigurationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
