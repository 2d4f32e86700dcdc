/*
 * Supplies the constant KeyModule flag as a Provider<Boolean>. create() hands out one shared
 * instance through a holder class, and provide() delegates to KeyModule.provide().
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode;

import dagger.internal.Provider;

public final class WejherowoQrCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean.
    return provide();
  }

  /**
   * Every call returns the same object. The JVM builds it when InstanceHolder is first touched.
   */
  public static WejherowoQrCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WejherowoQrCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WejherowoQrCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WejherowoQrCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
