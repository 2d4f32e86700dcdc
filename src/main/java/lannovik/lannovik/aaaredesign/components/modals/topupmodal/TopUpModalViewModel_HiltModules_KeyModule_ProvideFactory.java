/*
 * Wraps TopUpModalViewModel_HiltModules.KeyModule.provide in a Dagger Provider<Boolean> whose get
 * always yields true.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TopUpModalViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the one stateless instance from InstanceHolder instead of allocating per call. That
  // instance is built on first use, following JVM class-initialisation rules.
  public static TopUpModalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopUpModalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TopUpModalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopUpModalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
