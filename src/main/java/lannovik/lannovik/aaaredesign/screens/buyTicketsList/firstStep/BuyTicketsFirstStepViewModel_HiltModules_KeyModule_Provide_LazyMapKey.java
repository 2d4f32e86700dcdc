package lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep;

/**
 * Stores the String key for {@link BuyTicketsFirstStepViewModel} to avoid loading the class.
 */
public final class BuyTicketsFirstStepViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BuyTicketsFirstStepViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of BuyTicketsFirstStepViewModel. Renaming or moving that
   * class without updating this string breaks the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.buyTicketsList.firstStep.BuyTicketsFirstStepViewModel";
}
