/*
 * Adapts ActivationFlowViewModel_HiltModules.KeyModule.provide to a Dagger Provider of Boolean, so
 * get always gives true. create returns the one instance stored in InstanceHolder, which the JVM
 * initializes when that nested class is first used.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets;

import dagger.internal.Provider;

public final class ActivationFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActivationFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivationFlowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ActivationFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivationFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
