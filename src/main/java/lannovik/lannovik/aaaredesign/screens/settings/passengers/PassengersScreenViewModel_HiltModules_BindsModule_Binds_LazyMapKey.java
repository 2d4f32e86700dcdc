/*
 * Holds PassengersScreenViewModel's fully qualified class name as a string key, next to a static
 * field of that type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.passengers;

public final class PassengersScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PassengersScreenViewModel keepFieldType;

  public static String lazyClassKeyName =
      "lannovik.lannovik.aaaredesign.screens.settings.passengers.PassengersScreenViewModel";
}
