/*
 * Exposes the FAQ key module's constant as a Provider<Boolean>. get() boxes provide(), which
 * forwards to KeyModule.provide() and therefore always returns true.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq;

import dagger.internal.Provider;

public final class FAQScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FAQScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a single shared factory, which the JVM initializes once on first access to the
    // holder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FAQScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FAQScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FAQScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
