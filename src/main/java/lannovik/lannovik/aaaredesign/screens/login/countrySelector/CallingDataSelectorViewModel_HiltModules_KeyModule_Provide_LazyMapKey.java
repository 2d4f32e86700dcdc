/*
 * Keeps CallingDataSelectorViewModel's fully qualified class name as a string key, plus a field
 * typed to that class.
 */
package lannovik.lannovik.aaaredesign.screens.login.countrySelector;

public final class CallingDataSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.login.countrySelector.CallingDataSelectorViewModel";

  static CallingDataSelectorViewModel keepFieldType;
}
