/*
 * Supplies the Boolean from KeyModule.provide() through the Provider interface. create() always
 * returns the one instance kept in InstanceHolder.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers;

import dagger.internal.Provider;

public final class PassengersScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassengersScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PassengersScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only once, on its first use from create(), so the instance is
   * built lazily.
   */
  private static final class InstanceHolder {
    static final PassengersScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassengersScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
