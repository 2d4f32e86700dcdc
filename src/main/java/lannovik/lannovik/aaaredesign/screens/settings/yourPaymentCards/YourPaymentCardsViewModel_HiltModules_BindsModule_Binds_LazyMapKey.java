/*
 * Records YourPaymentCardsViewModel's fully qualified name as text next to a typed static field
 * that is never assigned.
 */
package lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards;

public final class YourPaymentCardsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must be kept identical to the class's package and name if either changes.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.yourPaymentCards.YourPaymentCardsViewModel";
  static YourPaymentCardsViewModel keepFieldType;
}
