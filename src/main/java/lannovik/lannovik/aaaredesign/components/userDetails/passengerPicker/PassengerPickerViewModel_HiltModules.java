/*
 * Pairs two nested, non-instantiable holders with PassengerPickerViewModel: KeyModule.provide
 * always returns true, and the abstract BindsModule.binds types the view model as an androidx
 * ViewModel.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker;

import androidx.lifecycle.ViewModel;

public final class PassengerPickerViewModel_HiltModules {
  private PassengerPickerViewModel_HiltModules() {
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

    public abstract ViewModel binds(PassengerPickerViewModel vm);
  }
}
