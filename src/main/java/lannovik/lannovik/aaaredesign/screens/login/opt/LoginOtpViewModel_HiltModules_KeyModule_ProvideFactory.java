/*
 * Serves the constant true from LoginOtpViewModel_HiltModules.KeyModule as a Dagger Provider of
 * Boolean. get() boxes the result of the static provide(), and create() returns one shared
 * instance.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginOtpViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginOtpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginOtpViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes the holder class on first access, so the single instance is created
     * lazily and only once.
     */
    static final LoginOtpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginOtpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
