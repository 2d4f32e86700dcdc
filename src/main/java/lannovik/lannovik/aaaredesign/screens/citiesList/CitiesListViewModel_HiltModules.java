/*
 * Holds two nested classes: KeyModule, whose provide always returns true, and the abstract
 * BindsModule, which declares binds from CitiesListViewModel to ViewModel. Private constructors
 * stop outside code from instantiating either one.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList;

import androidx.lifecycle.ViewModel;

public final class CitiesListViewModel_HiltModules {
  private CitiesListViewModel_HiltModules() {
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

    public abstract ViewModel binds(CitiesListViewModel vm);
  }
}
