/*
 * Exposes AddEditPassengerDataViewModel_HiltModules.KeyModule.provide as a Dagger Provider of
 * Boolean, so get always yields a boxed true. create hands back one shared instance held in the
 * nested InstanceHolder, which the JVM initializes on first access, so no new factory object is
 * made per call.
 */
package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData;

import dagger.internal.Provider;

public final class AddEditPassengerDataViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddEditPassengerDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddEditPassengerDataViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddEditPassengerDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddEditPassengerDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
