/*
 * Holds two nested holders for StopTimetableAndDeparturesScreenViewModel. BindsModule's binds
 * exposes the view model as a ViewModel, and KeyModule's provide always returns true. None of the
 * three classes can be built from outside.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures;

import androidx.lifecycle.ViewModel;

public final class StopTimetableAndDeparturesScreenViewModel_HiltModules {
  private StopTimetableAndDeparturesScreenViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(
        StopTimetableAndDeparturesScreenViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
