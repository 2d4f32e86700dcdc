/*
 * Wraps KeyModule.provide as a Provider of Boolean: get boxes the true that provide returns, and
 * create hands out one shared instance rather than a new factory each time.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures;

import dagger.internal.Provider;

public final class StopTimetableAndDeparturesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StopTimetableAndDeparturesScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StopTimetableAndDeparturesScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only on first use of create, so the single instance is built lazily
   * under the language's thread-safe class initialisation.
   */
  private static final class InstanceHolder {
    static final StopTimetableAndDeparturesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopTimetableAndDeparturesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
