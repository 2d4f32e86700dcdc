/*
 * Exposes the constant KeyModule flag as a Provider<Boolean>. create() returns one shared instance
 * held in a nested holder class, and provide() delegates to KeyModule.provide().
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards;

import dagger.internal.Provider;

public final class YourPaymentCardsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide() into a Boolean.
    return provide();
  }

  public static YourPaymentCardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call. The JVM creates it when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return YourPaymentCardsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final YourPaymentCardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YourPaymentCardsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
