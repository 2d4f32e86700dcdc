/*
 * Serves the constant true from TicketPurchaseViewModel_HiltModules.KeyModule as a Dagger Provider
 * of Boolean. get() boxes the static provide() result, and create() returns one shared instance.
 */
package lannovik.lannovik.aaaredesign.screens.purchase;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TicketPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on first access, so this single instance is built
     * lazily and only once.
     */
    static final TicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TicketPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
