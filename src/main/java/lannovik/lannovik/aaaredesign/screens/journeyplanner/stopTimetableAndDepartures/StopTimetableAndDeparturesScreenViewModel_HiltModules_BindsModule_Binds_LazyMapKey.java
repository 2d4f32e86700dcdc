/*
 * Keeps the view model's fully qualified class name as a string key, with a static field typed to
 * that class.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures;

public final class StopTimetableAndDeparturesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.StopTimetableAndDeparturesScreenViewModel";

  static StopTimetableAndDeparturesScreenViewModel keepFieldType;
}
