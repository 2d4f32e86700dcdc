/*
 * Animates the given scroll state back to offset zero, its top.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.foundation.ScrollState

class ScrollToTopAction(
    private val scrollState: ScrollState
) {
    suspend operator fun invoke() = scrollState.animateScrollTo(0)
}
