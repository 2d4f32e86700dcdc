/*
 * Groups two non-instantiable holders for TakeAndDriveScreenViewModel: BindsModule exposes it as a
 * plain ViewModel, and KeyModule returns a constant flag.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive;

import androidx.lifecycle.ViewModel;

public final class TakeAndDriveScreenViewModel_HiltModules {
  private TakeAndDriveScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body; it declares the view model as the implementation behind the ViewModel
     * type.
     */
    public abstract ViewModel binds(TakeAndDriveScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true and takes no input.
     */
    public static boolean provide() {
      return true;
    }
  }
}
