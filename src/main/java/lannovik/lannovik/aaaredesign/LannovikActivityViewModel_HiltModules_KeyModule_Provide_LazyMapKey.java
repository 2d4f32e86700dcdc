package lannovik.lannovik.aaaredesign;

public final class LannovikActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The lazy key: the fully qualified name of the ViewModel subclass.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.LannovikActivityViewModel";

  /**
   * Not assigned in this class; its declared type matches the key string.
   */
  static LannovikActivityViewModel keepFieldType;
}
