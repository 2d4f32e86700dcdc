package lannovik.lannovik.aaaredesign.screens.wallet

import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory

/**
 * History starts as loading, so the first frame shows a loader rather than an empty list.
 */
data class WalletState(
    val isAmountRefreshing: Boolean = false,
    val walletAmount: String = "...",
    val isWalletAmountError: Boolean = false,
    val transactionHistoryError: String? = null,
    val isTransactionHistoryLoading: Boolean = true,
    val listOfTransaction: List<TransactionHistory> = emptyList(),
    val hasLinkedProfiles: Boolean = false,
    val linkedProfiles: List<ConnectedUserInfo>? = emptyList(),
    // Read by WalletScreenBodyContent's account cards. This version's wallet info carries none of
    // them, so they keep these defaults (an account exists once the user is signed in).
    val cityName: String? = null,
    val hasUserAccount: Boolean = true,
    val userAccountId: String? = null,
    val eventOrganizations: List<String> = emptyList(),
    val organizationName: String? = null,
    val linkedProfileBalances: Map<String, String> = emptyMap()
) {
    fun shouldShowLinkedProfilesSection(): Boolean = hasLinkedProfiles && !linkedProfiles.isNullOrEmpty()
}
