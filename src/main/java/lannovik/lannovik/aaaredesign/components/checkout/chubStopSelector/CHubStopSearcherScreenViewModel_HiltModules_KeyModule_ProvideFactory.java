/*
 * Supplies KeyModule's constant true as a Boolean provider.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector;

import dagger.internal.Provider;

public final class CHubStopSearcherScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true from provide() is autoboxed to Boolean here.
    return provide();
  }

  public static CHubStopSearcherScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller gets the same instance. The JVM creates it the first time InstanceHolder is
    // touched, and the nested holder makes that initialisation lazy and thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CHubStopSearcherScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CHubStopSearcherScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CHubStopSearcherScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
