/*
 * Exposes the constant true from CitiesListViewModel_HiltModules.KeyModule as a Boolean provider,
 * and every create call returns the same stateless instance.
 */
package lannovik.lannovik.aaaredesign.screens.citiesList;

import dagger.internal.Provider;

public final class CitiesListViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CitiesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CitiesListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first access to INSTANCE, so the JVM creates the single instance
   * lazily and only once.
   */
  private static final class InstanceHolder {
    static final CitiesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CitiesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
