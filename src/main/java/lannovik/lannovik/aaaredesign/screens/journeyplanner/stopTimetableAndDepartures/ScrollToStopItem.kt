package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls [listState] to the item at [index]. */
internal suspend fun scrollToStopItem(listState: LazyListState, index: Int) {
    // Suspends until the scroll animation finishes.
    listState.animateScrollToItem(index)
}
