/*
 * Keeps a static SettingsViewModel-typed field alongside lazyClassKeyName, the class's fully
 * qualified name.
 */
package lannovik.lannovik.aaaredesign.screens.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.SettingsViewModel";
}
