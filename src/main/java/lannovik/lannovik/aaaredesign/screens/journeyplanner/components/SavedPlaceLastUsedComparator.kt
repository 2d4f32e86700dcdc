package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import kotlin.comparisons.compareValues
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.SavedPlaceEntity

// Orders saved places with the most recently used first.
class SavedPlaceLastUsedComparator<T> : Comparator<SavedPlaceEntity> {
    /**
     * Equal timestamps give 0, so a stable sort keeps their existing order.
     */
    override fun compare(
        first: SavedPlaceEntity,
        second: SavedPlaceEntity,
    ): Int = compareValues(second.lastUsedAt, first.lastUsedAt)
}
