/*
 * Bundles the load-more state into an invokable lazy-list footer item. It passes that state to
 * LoadMoreFooter along with vertical padding and item animation.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime

internal class LoadMoreFooterItemContent(
    private val maxDateTimeOfSearch: LocalDateTime,
    private val hasMoreDepartures: Boolean,
    private val isLoadingMore: Boolean,
    private val lastLoadMoreFoundResults: Boolean,
    private val onLoadMore: () -> Unit
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope
    ) {
        // The fourth argument is the negation of lastLoadMoreFoundResults. It is true when the
        // last load-more call found nothing and false when it found results.
        LoadMoreFooter(
            maxDateTimeOfSearch,
            hasMoreDepartures,
            isLoadingMore,
            !lastLoadMoreFoundResults,
            onLoadMore,
            it.run { Modifier.padding(vertical = 12.dp).animateItem() })
    }
}
