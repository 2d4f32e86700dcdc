/*
 * Holds two nested classes: KeyModule, whose provide always returns true, and the abstract
 * BindsModule, which declares binds from JourneyPlannerViewModel to ViewModel. Private
 * constructors keep both from being instantiated outside.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner;

import androidx.lifecycle.ViewModel;

public final class JourneyPlannerViewModel_HiltModules {
  private JourneyPlannerViewModel_HiltModules() {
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

    public abstract ViewModel binds(JourneyPlannerViewModel vm);
  }
}
