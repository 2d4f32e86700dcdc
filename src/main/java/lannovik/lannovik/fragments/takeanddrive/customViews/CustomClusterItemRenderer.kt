/*
 * Renders Stop items on a Google map through the maps-utils clustering renderer. Each single-stop
 * marker gets a station pin icon, and an optional StopMapListener is told whenever a cluster
 * marker has been drawn. The class also holds the stop the user last selected, which callers set
 * and read; the rendering code here does not use it.
 */
package lannovik.lannovik.fragments.takeanddrive.customViews

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import lannovik.lannovik.R
import lannovik.lannovik.fragments.takeanddrive.mapfragment.StopMapListener
import lannovik.lannovik.model.takeAndDrive.Stop

class CustomClusterItemRenderer(
    val context: Context?,
    private val clusterManager: ClusterManager<Stop>,
    val map: GoogleMap,
    private val clusterListener: StopMapListener?
) :
    DefaultClusterRenderer<Stop>(context, map, clusterManager) {

    var selectedMarker: Stop? = null

    override fun onBeforeClusterItemRendered(item: Stop, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        // The resource icon is set synchronously, so the options already carry a pin when the base
        // renderer builds the marker.
        markerOptions?.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_station_pin))
        // The helper builds the vector descriptor on Dispatchers.Default and runs the callback on
        // Dispatchers.Main; with a null context the callback receives null.
        bitmapDescriptorFromVectorAsync(context, R.drawable.ic_station_pin) { bitmapDescriptor ->
            markerOptions?.icon(bitmapDescriptor)
        }
    }

    override fun onClusterRendered(cluster: Cluster<Stop>, marker: Marker) {
        super.onClusterRendered(cluster, marker)
        // A null listener skips the notification.
        clusterListener?.onClusterRendered()
    }

    fun setUserSelectedMarker(item: Stop) {
        selectedMarker = item
    }

    fun getUserSelectedMarker() = selectedMarker
}
