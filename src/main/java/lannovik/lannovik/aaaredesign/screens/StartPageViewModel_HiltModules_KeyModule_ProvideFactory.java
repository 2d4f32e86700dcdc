/*
 * Supplies the Boolean from StartPageViewModel_HiltModules.KeyModule.provide(), which is always
 * true, through one shared factory instance returned by every create() call; get() boxes that
 * boolean.
 */
package lannovik.lannovik.aaaredesign.screens;

import dagger.internal.Provider;

public final class StartPageViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StartPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StartPageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StartPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
