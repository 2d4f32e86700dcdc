/*
 * Pairs a static field typed PaymentMethodSelectorViewModel with lazyClassKeyName, that class's
 * fully qualified name held as a string.
 */
package lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector;

public final class PaymentMethodSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PaymentMethodSelectorViewModel keepFieldType;public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.purchase.paymentSelector.PaymentMethodSelectorViewModel";
}
