package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector;

/**
 * Pairs the stop-searcher view model's fully qualified class name, used as a string key, with a
 * static field typed to that class.
 */
public final class CHubStopSearcherScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CHubStopSearcherScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector.CHubStopSearcherScreenViewModel";
}
