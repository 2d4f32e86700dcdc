package lannovik.lannovik.aaaredesign.screens;

public final class StartPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The lazy key: the fully qualified name of the ViewModel subclass.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.StartPageViewModel";

  /**
   * Not assigned in this class; its declared type names StartPageViewModel.
   */
  static StartPageViewModel keepFieldType;
}
