/*
 * Adapts a timetable stop to the Maps Utils ClusterItem interface so that stops can be grouped
 * into clusters on a map.
 */
package lannovik.lannovik.aaaredesign.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class TimetableStopClusterItem(
    val stopId: String,
    val name: String,
    val lat: Double,
    val lon: Double
) : ClusterItem {


    /**
     * Builds a new LatLng from the stored coordinates on each call.
     */
    override fun getPosition(): LatLng {
        return LatLng(lat, lon)
    }

    override fun getTitle(): String? {
        return name
    }

    /**
     * Stops carry no snippet text.
     */
    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float {
        return 0f
    }
}
