package lannovik.lannovik.aaaredesign.components.views.tickets;

/**
 * Indicates the class associated with a lazy map key.
 * Fully qualified class name of the key is {@link #lazyClassKeyName}.
 */
public final class TicketDetailsActivationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name of the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.views.tickets.TicketDetailsActivationViewModel";

  /**
   * Never assigned or read. It only ties the TicketDetailsActivationViewModel type to the class
   * name above.
   */
  @SuppressWarnings({
      "unused"
  })
  static TicketDetailsActivationViewModel keepFieldType;
}
