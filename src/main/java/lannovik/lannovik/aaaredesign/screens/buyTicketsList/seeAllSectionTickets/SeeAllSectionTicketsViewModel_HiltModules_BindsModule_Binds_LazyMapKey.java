package lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets;

/**
 * Stores the String key for {@link SeeAllSectionTicketsViewModel} to avoid loading the class.
 */
public final class SeeAllSectionTicketsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SeeAllSectionTicketsViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of SeeAllSectionTicketsViewModel. Moving or renaming that
   * class without updating this string breaks the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.buyTicketsList.seeAllSectionTickets.SeeAllSectionTicketsViewModel";
}
