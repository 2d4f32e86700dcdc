/*
 * Repeats the SavedPlacesViewModel class-name key string for the key side, with a static field of
 * that type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.savedplaces;

public final class SavedPlacesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SavedPlacesViewModel keepFieldType;

  public static String lazyClassKeyName =
      "lannovik.lannovik.aaaredesign.screens.settings.savedplaces.SavedPlacesViewModel";
}
