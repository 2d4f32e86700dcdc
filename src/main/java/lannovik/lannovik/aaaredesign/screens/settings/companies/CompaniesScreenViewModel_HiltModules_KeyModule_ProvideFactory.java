/*
 * Offers the companies key module's constant as a Provider<Boolean>. get() boxes the static
 * provide(), which forwards to KeyModule.provide() and so always yields true.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies;

import dagger.internal.Provider;

public final class CompaniesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CompaniesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller gets one shared instance, which the JVM creates once when the holder class is
    // first used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CompaniesScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CompaniesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompaniesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
