/*
 * Holds the same ProfileViewModel class-name string as the binds-side key class, next to a field
 * of that type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName =
      "lannovik.lannovik.aaaredesign.screens.settings.profile.ProfileViewModel";
}
