/*
 * Draws one departure row of a lazy list by index. It casts that entry of the shared mixed item
 * list to Departure and passes the current refresh tick and the click handler to DepartureItem.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.listViews

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Modifier
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.DepartureItem

internal class DeparturesItemContent(
    private val items: List<Any?>,
    private val onDepartureClicked: (Departure) -> Unit,
    private val refreshTickState: MutableLongState
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int
    ) {
        // Reading longValue subscribes this row to refreshTickState, so a new tick recomposes it.
        // The index must point to a Departure entry, because a null or other entry makes the cast
        // throw.
        DepartureItem(
            it.run { Modifier.animateItem() },
            items[index] as Departure,
            refreshTickState.longValue,
            onDepartureClicked
        )

    }
}
