/*
 * Animates the pager forward one page unless it already shows the last of totalAccounts pages.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ScrollToNextPage(
    private val pagerState: PagerState,
    private val totalAccounts: Int
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For example, with 3 accounts only pages 0 and 1 advance.
        if (pagerState.currentPage < totalAccounts - 1) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}
