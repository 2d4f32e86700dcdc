/*
 * Animates the pager one page back, and does nothing when it is already on page index 0.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scrollToPreviousWalletPage(
    pagerState: PagerState
) {
    if (pagerState.currentPage > 0) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
