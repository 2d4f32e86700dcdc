/*
 * Maps timetable stop database entities one-to-one to cluster items, keeping the list order; an
 * empty input gives an empty list.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.toClusterItem
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem

internal fun toStopClusterItems(
    stopsToShow: List<TimetableStopEntity>
): List<TimetableStopClusterItem> {
    return stopsToShow.map { stop ->
        stop.toClusterItem()
    }
}
