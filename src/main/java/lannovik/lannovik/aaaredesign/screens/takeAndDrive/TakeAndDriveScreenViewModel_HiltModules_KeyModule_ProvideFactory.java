/*
 * Exposes the constant KeyModule flag as a Provider<Boolean>. create() returns one shared instance
 * from a nested holder class, and provide() delegates to KeyModule.provide().
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive;

import dagger.internal.Provider;

public final class TakeAndDriveScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean.
    return provide();
  }

  public static TakeAndDriveScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call. The JVM creates it when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TakeAndDriveScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TakeAndDriveScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TakeAndDriveScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
