/*
 * Stores the fully qualified name of TicketDetailsViewModel as a string, with keepFieldType
 * holding a typed reference to the class.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails;

public final class TicketDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TicketDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsViewModel";
}
