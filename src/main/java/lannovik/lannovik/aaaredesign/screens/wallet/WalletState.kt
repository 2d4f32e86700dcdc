/*
 * Immutable snapshot of the wallet screen, read through State<WalletState>; its defaults describe
 * the first display: history loading, a placeholder amount, no errors and no linked profiles.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory

data class WalletState(
    val isAmountRefreshing: Boolean = false,
    val walletAmount: String = "...",
    val isWalletAmountError: Boolean = false,
    val transactionHistoryError: String? = null,
    val isTransactionHistoryLoading: Boolean = true,
    val listOfTransaction: List<TransactionHistory> = emptyList(),
    val hasLinkedProfiles: Boolean = false,
    val linkedProfiles: List<ConnectedUserInfo>? = emptyList()
)
