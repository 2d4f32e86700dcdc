/*
 * Groups two holders for the companies view model. KeyModule supplies a constant true, and
 * BindsModule declares that CompaniesScreenViewModel is offered as a plain ViewModel.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies;

import androidx.lifecycle.ViewModel;

public final class CompaniesScreenViewModel_HiltModules {
  private CompaniesScreenViewModel_HiltModules() {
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

    public abstract ViewModel binds(CompaniesScreenViewModel vm);
  }
}
