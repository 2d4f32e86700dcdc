/*
 * Animates the given scroll state to its current maximum offset, which is the bottom.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.foundation.ScrollState

class ScrollToBottomAction(
    private val scrollState: ScrollState,
) {
    suspend operator fun invoke() = scrollState.animateScrollTo(scrollState.maxValue)
}
