/*
 * Applies a new icon to a stop's marker; callers such as updateStopInMain invoke it on the main
 * thread.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import com.google.android.gms.maps.model.BitmapDescriptor

import lannovik.lannovik.model.takeAndDrive.Stop

internal fun StopMapFragment.updateStopMarkerIcon(item: Stop, bitmapDescriptor: BitmapDescriptor?){
    clusterRenderer?.let {
        it.getMarker(item)?.let { marker ->
            marker.setIcon(bitmapDescriptor)
        }
    }
}
