package lannovik.lannovik.aaaredesign.screens.addCard;

/**
 * Stores the String key for {@link AddCardViewModel} to avoid loading the class.
 */
public final class AddCardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddCardViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of AddCardViewModel. Moving or renaming that class without
   * updating this string breaks the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.addCard.AddCardViewModel";
}
