package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

internal suspend fun scrollStopsListToTop(
    stopsListState: Ref.ObjectRef<LazyListState?>,
) {
    // The Ref must hold a state before this runs; a null element throws.
    stopsListState.element!!.animateScrollToItem(0)
}
