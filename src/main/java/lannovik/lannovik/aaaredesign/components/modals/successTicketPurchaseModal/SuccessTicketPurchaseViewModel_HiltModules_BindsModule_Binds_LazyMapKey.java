/*
 * Stores the fully qualified SuccessTicketPurchaseViewModel class name as a string key;
 * keepFieldType is never assigned, stays null and only keeps the type referenced.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal;

public final class SuccessTicketPurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal.SuccessTicketPurchaseViewModel";

  @SuppressWarnings("unused")
  static SuccessTicketPurchaseViewModel keepFieldType;
}
