/*
 * Holds the same TicketsHistoryViewModel class-name string as the binds-side key class, along with
 * a static field of that type.
 */
package lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory;

public final class TicketsHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TicketsHistoryViewModel keepFieldType;

  public static String lazyClassKeyName =
      "lannovik.lannovik.aaaredesign.screens.settings.ticketsHistory.TicketsHistoryViewModel";
}
