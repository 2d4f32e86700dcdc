package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector;

/**
 * Pairs the view model's fully qualified class name, used as a string key for the KeyModule entry,
 * with a field typed to that class.
 */
public final class CHubStopSearcherScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CHubStopSearcherScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector.CHubStopSearcherScreenViewModel";
}
