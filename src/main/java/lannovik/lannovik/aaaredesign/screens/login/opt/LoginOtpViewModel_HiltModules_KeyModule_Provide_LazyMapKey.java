/*
 * Keeps the fully qualified name of LoginOtpViewModel as a plain string key for its provide entry.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt;

public final class LoginOtpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static LoginOtpViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.login.opt.LoginOtpViewModel";
}
