/*
 * Stores the FAQ view model's full class name as a string, which must track any rename or move of
 * that class.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq;

public final class FAQScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FAQScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.faq.FAQScreenViewModel";
}
