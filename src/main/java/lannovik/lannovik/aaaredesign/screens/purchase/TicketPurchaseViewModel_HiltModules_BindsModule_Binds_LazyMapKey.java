/*
 * Keeps the fully qualified name of TicketPurchaseViewModel as a plain string key for its binds
 * entry.
 */
package lannovik.lannovik.aaaredesign.screens.purchase;

public final class TicketPurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static TicketPurchaseViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.purchase.TicketPurchaseViewModel";
}
