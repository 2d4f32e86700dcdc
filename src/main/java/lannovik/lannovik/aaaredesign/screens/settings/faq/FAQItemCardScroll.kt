/*
 * Waits briefly, then animates a lazy list to the item with the given key, leaving the list
 * untouched when the key isn't found.
 */
package lannovik.lannovik.aaaredesign.screens.settings.faq

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

private suspend fun scrollToFaqItem(
    listState: LazyListState,
    itemKey: String
) {
    // Short pause before looking up the item
    delay(50)

    val index = listState.findItemIndex(itemKey)
    // A negative index means no match, so nothing scrolls.
    if (index >= 0) {
        listState.animateScrollToItem(
            index = index,
            scrollOffset = -100
        )
    }
}
