/*
 * Carries the same TopUpModalViewModel class-name key as the BindsModule key class; keepFieldType
 * is unassigned and only keeps the type referenced.
 */
package lannovik.lannovik.aaaredesign.components.modals.topupmodal;

public final class TopUpModalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.topupmodal.TopUpModalViewModel";

  @SuppressWarnings("unused")
  static TopUpModalViewModel keepFieldType;
}
