package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

internal suspend fun scrollStopsListToTopAgain(
    stopsListState: Ref.ObjectRef<LazyListState?>
) {
    // Needs element assigned first; calling with a null element throws NullPointerException.
    stopsListState.element!!.animateScrollToItem(0)
}
