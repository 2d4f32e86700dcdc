/*
 * Groups LoginViewModel's two holders: BindsModule's binds exposes LoginViewModel as a ViewModel,
 * and KeyModule's provide always returns true. No class here can be built from outside.
 */
package lannovik.lannovik.aaaredesign.screens.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
