/*
 * Copies the pager's current page into currentAccountIndex and asks the view model for that
 * account's wallet info. Both steps happen only when the page has actually changed.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncWalletAccount(
    pagerState: PagerState,
    walletViewModel: WalletViewModel,
    currentAccountIndex: MutableState<Int>
) {
    if (currentAccountIndex.value != pagerState.currentPage) {
        currentAccountIndex.value = pagerState.currentPage
        walletViewModel.getExternalUserWalletInfo(currentAccountIndex.value)
    }
}
