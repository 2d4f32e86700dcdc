/*
 * Stores the companies view model's fully qualified class name as a string, which must follow any
 * rename or move of that class.
 */
package lannovik.lannovik.aaaredesign.screens.settings.companies;

public final class CompaniesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CompaniesScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.companies.CompaniesScreenViewModel";
}
