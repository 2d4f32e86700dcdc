/*
 * Holds the same SuccessTicketPurchaseViewModel class-name string as the BindsModule key class;
 * keepFieldType is never assigned and only keeps the type referenced.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal;

public final class SuccessTicketPurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal.SuccessTicketPurchaseViewModel";

  @SuppressWarnings("unused")
  static SuccessTicketPurchaseViewModel keepFieldType;
}
