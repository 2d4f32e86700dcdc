/*
 * Stores TicketToBuyTypeViewModel's fully qualified name as a string key, plus a field of that
 * type initialized to null.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels;

public final class TicketToBuyTypeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels.TicketToBuyTypeViewModel"; static TicketToBuyTypeViewModel keepFieldType = null;
}
