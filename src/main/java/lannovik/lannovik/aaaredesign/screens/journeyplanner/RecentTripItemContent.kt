/*
 * Draws one recent-trip row of a lazy list. It casts the item at the given index and hands it to
 * RecentlyTripItem with two callbacks: selecting the row fills both stop queries, and deleting it
 * goes through the view model.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.RecentlyTripItem

internal class RecentTripItemContent(private val items: List<Any?>, private val journeyPlannerViewModel: JourneyPlannerViewModel, private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>, private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws if the item at this index is not a RecentlySearchTripsEntity.
        val recentTrip = items[index] as RecentlySearchTripsEntity
        // remember with no keys keeps the first handler for as long as the row stays composed, so
        // it stays bound to the query states that were passed in at that time.
        val onClick = remember { RecentTripSelectedHandler(startStopQuery, endStopQuery) }
        val onDeleteRecentTrip = remember(journeyPlannerViewModel) { DeleteRecentTripHandler(journeyPlannerViewModel) }
        RecentlyTripItem(
            recentlySearchTripsEntity = recentTrip,
            onRecentlyTripSelected = onClick,
            onDelete = onDeleteRecentTrip,
        )
    }
}
