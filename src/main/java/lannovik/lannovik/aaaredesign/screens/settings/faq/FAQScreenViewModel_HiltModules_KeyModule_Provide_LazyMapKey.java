/*
 * Stores the FAQ view model's full class name as a string, which must stay equal to the class's
 * actual name.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq;

public final class FAQScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FAQScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.faq.FAQScreenViewModel";
}
