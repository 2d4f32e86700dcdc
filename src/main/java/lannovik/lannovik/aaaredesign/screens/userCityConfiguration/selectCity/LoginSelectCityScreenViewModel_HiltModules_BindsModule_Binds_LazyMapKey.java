/*
 * Lazy map key that holds the fully qualified class name of LoginSelectCityScreenViewModel, plus a
 * static field of that type that is never assigned here.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity;

public final class LoginSelectCityScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginSelectCityScreenViewModel keepFieldType;
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.userCityConfiguration.selectCity.LoginSelectCityScreenViewModel";
}
