/*
 * Stores the pairing accounts view model's fully qualified name, subpackage included, as a string
 * that must change whenever the class is renamed or moved.
 */
package lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel;

public final class PairingAccountsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PairingAccountsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.pairingAccounts.ViewModel.PairingAccountsScreenViewModel";
}
