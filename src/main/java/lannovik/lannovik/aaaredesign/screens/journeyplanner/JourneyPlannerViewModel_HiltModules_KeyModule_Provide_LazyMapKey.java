package lannovik.lannovik.aaaredesign.screens.journeyplanner;

public final class JourneyPlannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the lazy map key for JourneyPlannerViewModel.
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.journeyplanner.JourneyPlannerViewModel";

  /**
   * Never assigned here, so it always stays null; it only references the view model type.
   */
  static JourneyPlannerViewModel keepFieldType;
}
