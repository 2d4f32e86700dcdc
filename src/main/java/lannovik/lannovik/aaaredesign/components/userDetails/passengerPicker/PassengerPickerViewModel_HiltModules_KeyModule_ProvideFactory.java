/*
 * Wraps PassengerPickerViewModel_HiltModules.KeyModule.provide in a Dagger Provider of Boolean, so
 * get always returns true. create returns a single instance from the nested InstanceHolder, which
 * the JVM initializes on first use of that holder.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker;

import dagger.internal.Provider;

public final class PassengerPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassengerPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PassengerPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PassengerPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassengerPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
