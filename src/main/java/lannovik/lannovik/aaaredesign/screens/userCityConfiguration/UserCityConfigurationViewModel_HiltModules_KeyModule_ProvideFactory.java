/*
 * Dagger provider for the key flag of UserCityConfigurationViewModel: get() boxes the result of
 * provide(), which delegates to KeyModule.provide() and so always yields true.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration;

import dagger.internal.Provider;

public final class UserCityConfigurationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserCityConfigurationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns one shared instance, created lazily when InstanceHolder is first loaded, so repeated
    // create() calls return the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserCityConfigurationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserCityConfigurationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCityConfigurationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
