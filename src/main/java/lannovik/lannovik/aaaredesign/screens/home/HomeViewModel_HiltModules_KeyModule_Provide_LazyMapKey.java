package lannovik.lannovik.aaaredesign.screens.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the lazy map key for HomeViewModel.
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.home.HomeViewModel";

  /**
   * Never assigned here, so it stays null; it only references the view model type.
   */
  static HomeViewModel keepFieldType;
}
