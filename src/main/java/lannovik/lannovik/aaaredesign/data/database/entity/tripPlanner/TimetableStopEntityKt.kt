@file:JvmName("TimetableStopEntityKt")

package lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner

import android.location.Location
import lannovik.lannovik.aaaredesign.constants.enums.PlaceType
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStop
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem

/**
 * Converts a [TimetableStopEntity] to the domain [TimetableStop] model.
 * [TimetableStop.stopId] maps directly from [TimetableStopEntity.stopId].
 */
fun TimetableStopEntity.toTimetableStop(): TimetableStop = TimetableStop(
    name           = name,
    lat            = lat,
    lon            = lon,
    stopId         = stopId,
    normalizedName = normalizedName
)

/**
 * Converts a [TimetableStopEntity] to a [TimetableStopClusterItem].
 * The stopId on the cluster item is [TimetableStopEntity.stopId].
 */
fun TimetableStopEntity.toClusterItem(): TimetableStopClusterItem = TimetableStopClusterItem(
    stopId = stopId,
    name   = name,
    lat    = lat,
    lon    = lon
)

/**
 * Converts a [TimetableStopEntity] to a [PlaceSearchResult].
 * [type] is set to [PlaceType.CITY_STOP]. [city] is left empty.
 * The distance to the user is 0.0 when the user's position is unknown.
 * Both addresses are null.
 */
fun TimetableStopEntity.toPlaceSearchResult(
    userLat: Double?,
    userLon: Double?
): PlaceSearchResult {
    // A distance is computed only when both user coordinates are present; one missing value leaves
    // the 0.0 fallback.
    val dist = if (userLat != null && userLon != null) {
        // Location.distanceBetween writes the distance in metres into the first array element; a
        // one-element array receives no bearings. The Float result is widened to Double.
        FloatArray(1).also { Location.distanceBetween(userLat, userLon, lat, lon, it) }[0].toDouble()
    } else 0.0

    return PlaceSearchResult(
        name         = name,
        type         = PlaceType.CITY_STOP.type,
        osmId        = 0L,
        city         = "",
        coordinates  = PlaceSearchResult.Coordinates(lat, lon),
        distanceMeters = dist,
        fullAddress  = null,
        streetName   = null
    )
}
