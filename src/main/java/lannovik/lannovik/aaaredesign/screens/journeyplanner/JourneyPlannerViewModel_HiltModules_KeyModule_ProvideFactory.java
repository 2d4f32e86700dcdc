/*
 * Exposes the constant true from JourneyPlannerViewModel_HiltModules.KeyModule as a Boolean
 * provider, and create always returns one shared stateless instance.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner;

import dagger.internal.Provider;

public final class JourneyPlannerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JourneyPlannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JourneyPlannerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the JVM builds exactly one
   * factory lazily.
   */
  private static final class InstanceHolder {
    static final JourneyPlannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JourneyPlannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
