/*
 * Stores the fully qualified name of UserCityConfigurationViewModel as a string, while
 * keepFieldType keeps a typed reference to that class.
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration;

public final class UserCityConfigurationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UserCityConfigurationViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.userCityConfiguration.UserCityConfigurationViewModel";
}
