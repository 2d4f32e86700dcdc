/*
 * Keeps LoginViewModel's qualified class name as a key, plus a field of that type.
 */
package lannovik.lannovik.aaaredesign.screens.login;

public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.login.LoginViewModel";

  static LoginViewModel keepFieldType;
}
