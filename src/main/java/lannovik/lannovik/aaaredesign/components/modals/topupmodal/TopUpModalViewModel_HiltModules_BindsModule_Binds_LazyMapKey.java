/*
 * Keeps TopUpModalViewModel's class name as a string key; keepFieldType stays null and only
 * references the type.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal;

public final class TopUpModalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.topupmodal.TopUpModalViewModel";

  @SuppressWarnings("unused")
  static TopUpModalViewModel keepFieldType;
}
