package lannovik.lannovik.aaaredesign.screens;

public final class StartPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The lazy key: the fully qualified name of the ViewModel subclass.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.StartPageViewModel";

  /**
   * Not assigned in this class; its declared type matches the key string.
   */
  static StartPageViewModel keepFieldType;
}
