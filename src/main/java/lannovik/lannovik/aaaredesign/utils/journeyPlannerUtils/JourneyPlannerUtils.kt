/*
 * Gives route steps and lines their colors, picks display text for place names that collide, and
 * measures distances and stop times along an encoded path. haversineDistance is the base measure:
 * polylineDistance adds it over path segments. estimateStopTimes uses it both for cumulative path
 * distance and to find the path vertex nearest each stop. The two display-text functions compare a
 * (name, flag, place) triple against another one and add street details only when the names match
 * but the coordinates differ.
 */
package lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils

import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import java.time.LocalDateTime
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripStop

object JourneyPlannerUtils {
    /**
     * Index 0 and every index outside 1 to 4, including negative ones, share the same green.
     */
    fun getColorForStep(index: Int) = when (index) {
        0 -> Color(0xFF3B7D50)
        1 -> Color(0xFF2196F3)
        2 -> Color(0xFFFF9800)
        3 -> Color(0xFF9C27B0)
        4 -> Color(0xFFE91E63)
        else -> Color(0xFF3B7D50)
    }

    fun getRouteColor(routeNumber: String): Color {
        val colors = listOf(
            Color(0xFF6366F1),
            Color(0xFF8B5CF6),
            Color(0xFFEC4899),
            Color(0xFFF43F5E),
            Color(0xFFF97316),
            Color(0xFF14B8A6),
            Color(0xFF06B6D4),
            Color(0xFF3B82F6),
            Color(0xFF10B981),
            Color(0xFF84CC16),
        )

        // Stały kolor dla danej linii: suma kodów znaków modulo liczba kolorów
        val index = routeNumber.sumOf { it.code } % colors.size
        // For example, "12" sums to 49 + 50 = 99, and 99 % 10 = 9 picks the last color. A line
        // number always gets the same color, but different numbers can collide.
        return colors[index]
    }

}

fun disambiguatedDisplayText(
    query: Triple<String, Boolean, PlaceSearchResult?>,
    other: Triple<String, Boolean, PlaceSearchResult?>
): String {
    // Both places must be present with differing lat or lon. The flag in the second element is
    // ignored here.
    val sameName = query.first.isNotEmpty() && query.first == other.first
    val differentCoords = query.third != null && other.third != null &&
            (query.third!!.coordinates.lat != other.third!!.coordinates.lat ||
                    query.third!!.coordinates.lon != other.third!!.coordinates.lon)

    return if (sameName && differentCoords) {
        val streetInfo = query.third?.streetName?.takeIf { it.isNotBlank() }
        // Without a street name this falls back to the plain name, so the function never returns
        // null.
        if (streetInfo != null) "${query.first} • $streetInfo" else query.first
    } else {
        query.first
    }
}

fun buildDisplayOverride(
    query: Triple<String, Boolean, PlaceSearchResult?>,
    other: Triple<String, Boolean, PlaceSearchResult?>
): String? {
    // Unlike disambiguatedDisplayText, an override comes only when the flag is set. It also falls
    // back to fullAddress, and it returns null rather than the plain name.
    if (!query.second) return null

    val sameName = query.first.isNotEmpty() && query.first == other.first
    val differentCoords = query.third != null && other.third != null &&
            (query.third!!.coordinates.lat != other.third!!.coordinates.lat ||
                    query.third!!.coordinates.lon != other.third!!.coordinates.lon)

    return if (sameName && differentCoords) {
        val streetInfo = query.third?.streetName?.takeIf { it.isNotBlank() }
            ?: query.third?.fullAddress?.takeIf { it.isNotBlank() }
        if (streetInfo != null) "${query.first} • $streetInfo" else null
    } else {
        null
    }
}

fun haversineDistance(p1: LatLng, p2: LatLng): Double {
    // The great-circle distance on a sphere of this radius, so the result is in kilometers.
    val r = 6371.0 // Earth radius in km
    val lat1 = Math.toRadians(p1.latitude)
    val lat2 = Math.toRadians(p2.latitude)
    val dLat = Math.toRadians(p2.latitude - p1.latitude)
    val dLon = Math.toRadians(p2.longitude - p1.longitude)
    val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(lat1) * cos(lat2) *
            sin(dLon / 2) * sin(dLon / 2)
    val c = 2 * kotlin.math.atan2(sqrt(a), sqrt(1 - a))
    return r * c
}

fun polylineDistance(encodedPath: String): Double {
    return try {
        val points = PolyUtil.decode(encodedPath)
        // A path with fewer than two points, or one that fails to decode, measures 0 km.
        if (points.size < 2) return 0.0
        var dist = 0.0
        for (i in 0 until points.size - 1) {
            dist += haversineDistance(points[i], points[i + 1])
        }
        dist
    } catch (e: Exception) {
        0.0
    }
}

fun formatDistance(km: Double): String {
    return if (km < 1.0) {
        "${(km * 1000).toInt()}m"
    } else {
        String.format(Locale.US, "%.1fkm", km)
    }
}

fun estimateStopTimes(
    startLocal: String,
    durationSeconds: Int,
    stops: List<TripStop>,
    encodedPath: String
): List<String> {
    return try {
        // startLocal must be in ISO local date-time form. A parse failure, like any other
        // exception, gives an empty list.
        val localStart = LocalDateTime.parse(startLocal)
        val points = PolyUtil.decode(encodedPath)
        if (points.size < 2 || stops.isEmpty()) return emptyList()

        val cumulative = mutableListOf<Double>()
        // cumulative[i] holds the path distance from the first point to point i.
        cumulative.add(0.0)
        for (i in 1 until points.size) {
            val dist = haversineDistance(points[i - 1], points[i])
            cumulative.add(cumulative.last() + dist)
        }
        val totalDist = cumulative.last()
        // If the path has no length, the stops are spaced evenly and neither end is used. For
        // example, 3 stops over 600 s land at 150, 300 and 450 s.
        if (totalDist == 0.0) {
            // Distribute evenly
            return stops.mapIndexed { idx, _ ->
                val fraction = (idx + 1).toDouble() / (stops.size + 1)
                val seconds = (fraction * durationSeconds).toLong()
                val stopTime = localStart.plusSeconds(seconds)
                String.format(Locale.US, "%02d:%02d", stopTime.hour, stopTime.minute)
            }
        }

        // Each stop takes the path vertex nearest in straight-line distance, keeping the first on
        // ties. For example, a vertex 3 km into a 10 km path with a 1200 s duration gives 360 s
        // after the start.
        stops.map { stop ->
            val stopPoint = LatLng(stop.lat, stop.lon)
            var minDist = Double.MAX_VALUE
            var bestIndex = 0
            for (i in points.indices) {
                val d = haversineDistance(points[i], stopPoint)
                if (d < minDist) {
                    minDist = d
                    bestIndex = i
                }
            }
            val fraction = (cumulative[bestIndex] / totalDist).coerceIn(0.0, 1.0)
            val seconds = (fraction * durationSeconds).toLong()
            val stopTime = localStart.plusSeconds(seconds)
            // The output lists one "HH:mm" time per stop, in the same order as the stops.
            String.format(Locale.US, "%02d:%02d", stopTime.hour, stopTime.minute)
        }
    } catch (e: Exception) {
        emptyList()
    }
}
