/*
 * Keeps TicketToBuyTypeViewModel's fully qualified name as a string key, alongside a field of that
 * type that starts as null.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels;

public final class TicketToBuyTypeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels.TicketToBuyTypeViewModel"; static TicketToBuyTypeViewModel keepFieldType = null;
}
