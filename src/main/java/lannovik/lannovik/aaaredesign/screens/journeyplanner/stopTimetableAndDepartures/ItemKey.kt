/*
 * Turns a two-argument key function over a fixed list into a one-argument index lookup by passing
 * each index with its item.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity

class ItemKey(private val key: (Int, Pair<TimetableStopEntity, Float?>) -> Any, private val items: List<Pair<TimetableStopEntity, Float?>>) : Function1<Int, Any> {
    /**
     * The item is read before key is called, so an index outside items fails before key runs.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
