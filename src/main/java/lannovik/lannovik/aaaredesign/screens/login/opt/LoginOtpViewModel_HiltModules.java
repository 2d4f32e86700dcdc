/*
 * Holds two nested classes for LoginOtpViewModel: BindsModule declares an abstract binding from
 * the view model to ViewModel, and KeyModule.provide always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt;

import androidx.lifecycle.ViewModel;

public final class LoginOtpViewModel_HiltModules {
  private LoginOtpViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginOtpViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
