/*
 * Exposes KeyModule.provide as a Dagger Provider<Boolean>; get boxes its result, which is always
 * true.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SuccessTicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SuccessTicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SuccessTicketPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialised on the first create() call, so the single stateless INSTANCE
  // is built lazily and exactly once, even when first calls run concurrently.
  private static final class InstanceHolder {
    static final SuccessTicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SuccessTicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
