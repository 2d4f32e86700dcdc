/*
 * Dagger Provider<Boolean> that forwards to
 * LoginSelectCityScreenViewModel_HiltModules.KeyModule.provide(). create() always returns the
 * single instance kept in InstanceHolder.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity;

import dagger.internal.Provider;

public final class LoginSelectCityScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginSelectCityScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginSelectCityScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LoginSelectCityScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginSelectCityScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
