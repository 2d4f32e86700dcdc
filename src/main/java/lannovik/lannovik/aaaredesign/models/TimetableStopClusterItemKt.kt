/*
 * Copies a domain TimetableStop's id, name and coordinates into a map cluster item, and JvmName
 * fixes the Java class name.
 */
@file:JvmName("TimetableStopClusterItemKt")

package lannovik.lannovik.aaaredesign.models

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop

fun TimetableStop.toClusterItem(): TimetableStopClusterItem {
    return TimetableStopClusterItem(
        stopId = this.stopId,
        name = this.name,
        lat = this.lat,
        lon = this.lon
    )
}
