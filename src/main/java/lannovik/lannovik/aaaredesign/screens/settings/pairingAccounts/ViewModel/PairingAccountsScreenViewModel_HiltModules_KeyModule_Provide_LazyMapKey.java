/*
 * Stores the pairing accounts view model's full class name, subpackage included, as a string that
 * must stay equal to the class's real name.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel;

public final class PairingAccountsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PairingAccountsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingAccountsScreenViewModel";
}
