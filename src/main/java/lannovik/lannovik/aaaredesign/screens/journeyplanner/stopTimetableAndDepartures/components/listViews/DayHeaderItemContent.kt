/*
 * Wraps a day header as an invokable lazy-list item. It passes the day offset and the number of
 * that day's departures to DayHeader.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure

internal class DayHeaderItemContent(private val dayOffset: Int, private val dayDepartures: List<Departure>) {
    @Composable
    operator fun invoke(
        it: LazyItemScope
    ) {
        // The item modifier lets the lazy list animate this header's placement changes.
        DayHeader(dayOffset, dayDepartures.size, it.run { Modifier.animateItem() })
    }
}
