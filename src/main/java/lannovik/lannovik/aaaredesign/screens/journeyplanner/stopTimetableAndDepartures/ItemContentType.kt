package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity

// All rows share the same (null) content type.
class ItemContentType(private val items: List<Pair<TimetableStopEntity, Float?>>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check, so an out-of-range index throws even though the
        // type is null.
        items[index]
        return null
    }
}
