/*
 * Exposes the Boolean from KeyModule.provide as a Provider: get() and the static provide() both
 * delegate to it, and create() hands out one shared instance.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector;

import dagger.internal.Provider;

public final class PaymentMethodSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentMethodSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentMethodSelectorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE on the first call to create(), once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    static final PaymentMethodSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentMethodSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
