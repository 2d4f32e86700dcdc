package lannovik.lannovik.aaaredesign.screens.citiesList;

public final class CitiesListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the lazy map key for CitiesListViewModel.
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.citiesList.CitiesListViewModel";

  /**
   * Never assigned here, so it stays null; it only references the view model type.
   */
  static CitiesListViewModel keepFieldType;
}
