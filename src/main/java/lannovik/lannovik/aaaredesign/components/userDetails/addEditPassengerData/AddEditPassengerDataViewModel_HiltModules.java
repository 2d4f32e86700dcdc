/*
 * Holds two nested, non-instantiable holders for AddEditPassengerDataViewModel: KeyModule.provide
 * always returns true, and the abstract BindsModule.binds types the view model as an androidx
 * ViewModel.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData;

import androidx.lifecycle.ViewModel;

public final class AddEditPassengerDataViewModel_HiltModules {
  private AddEditPassengerDataViewModel_HiltModules() {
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

    public abstract ViewModel binds(AddEditPassengerDataViewModel vm);
  }
}
