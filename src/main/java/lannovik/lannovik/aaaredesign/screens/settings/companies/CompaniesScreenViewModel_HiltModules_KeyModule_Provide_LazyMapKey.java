/*
 * Stores the companies view model's full class name as a string, which must match the class if it
 * is renamed or moved.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies;

public final class CompaniesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CompaniesScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.companies.CompaniesScreenViewModel";
}
