/*
 * Animates the stops list to item 0; launched once a start stop is picked.
 */
package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollStopsListToTopNow(
    stopsListState: LazyListState
) {
    stopsListState.animateScrollToItem(0)
}
