/*
 * Wallet loading state: LOADING until first publish, then UPDATED.
 */
package lannovik.lannovik.aaaredesign.appManagers

enum class WalletState {
    LOADING,
    UPDATED
}
