/*
 * Describes one drawable piece of a trip: its polyline points, travel mode, color and optional
 * route name; index defaults to -1.
 */
package lannovik.lannovik.aaaredesign.domain.model.tripPlanner

import androidx.compose.ui.graphics.Color

import com.google.android.gms.maps.model.LatLng

data class RouteSegment(
    val points: List<LatLng>,
    val mode: String,
    val color: Color,
    val routeName: String?,    // e.g., "392"
    val index: Int = -1
)
