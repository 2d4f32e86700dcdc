/*
 * Sets a stop's marker icon through the cluster renderer; a missing renderer or marker makes the
 * call a no-op.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import com.google.android.gms.maps.model.BitmapDescriptor

import lannovik.lannovik.model.takeAndDrive.Stop

internal fun StopMapFragment.markItemMarkerIcon(item: Stop, bitmapDescriptor: BitmapDescriptor?) {
    clusterRenderer?.let {
        it.getMarker(item)?.let { marker ->
            marker.setIcon(bitmapDescriptor)
        }
    }
}
