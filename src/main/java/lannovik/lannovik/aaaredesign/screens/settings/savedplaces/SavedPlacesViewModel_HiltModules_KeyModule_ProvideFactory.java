/*
 * Exposes KeyModule.provide(), which is always true, as a Boolean Provider. create() hands back
 * the single instance held in InstanceHolder instead of making a new one.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces;

import dagger.internal.Provider;

public final class SavedPlacesViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SavedPlacesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SavedPlacesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds this holder's instance once, on first access through create().
   */
  private static final class InstanceHolder {
    static final SavedPlacesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedPlacesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
