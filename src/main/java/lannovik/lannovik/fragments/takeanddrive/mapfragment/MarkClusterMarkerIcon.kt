/*
 * Swaps the icon of the rendered marker for a given stop, and does nothing when the renderer or
 * that stop's marker is absent.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import com.google.android.gms.maps.model.BitmapDescriptor

import lannovik.lannovik.model.takeAndDrive.Stop

internal fun StopMapFragment.markClusterMarkerIcon(clusterLastSelectedItem: Stop, bitmapDescriptor: BitmapDescriptor?) {
    clusterRenderer?.let {
        it.getMarker(clusterLastSelectedItem)?.let { marker ->
            marker.setIcon(bitmapDescriptor)
        }
    }
}
