/*
 * Keeps a static PaymentMethodSelectorViewModel-typed field beside lazyClassKeyName, which spells
 * that class's fully qualified name as a string.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector;

public final class PaymentMethodSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PaymentMethodSelectorViewModel keepFieldType;public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorViewModel";
}
