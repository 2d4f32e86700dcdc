/*
 * Lazy map key that holds WalletViewModel's fully qualified class name and an unassigned static
 * field of that type.
 */
package lannovik.lannovik.aaaredesign.screens.wallet;

public final class WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WalletViewModel keepFieldType;
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.wallet.WalletViewModel";
}
