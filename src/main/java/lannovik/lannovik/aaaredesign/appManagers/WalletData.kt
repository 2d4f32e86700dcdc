/*
 * Pairs the wallet's load state with its displayed amount string.
 */
package lannovik.lannovik.aaaredesign.appManagers

data class WalletData(
    val state: WalletState,
    val value: String
)
