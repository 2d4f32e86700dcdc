package lannovik.lannovik.aaaredesign.components.checkout.chubStopSelector

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

internal suspend fun scrollStopsListToTopNow(
    stopsListState: Ref.ObjectRef<LazyListState?>
) {
    // Precondition: element is non-null, otherwise the non-null assertion throws here.
    stopsListState.element!!.animateScrollToItem(0)
}
