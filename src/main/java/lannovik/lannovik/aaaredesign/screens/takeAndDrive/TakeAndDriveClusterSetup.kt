/*
 * Builds a ClusterManager for TadStop markers on a GoogleMap, sets its custom renderer and
 * distance-based clustering, then publishes it through the clusterManager state. Tapping a stop
 * toggles selectedStopId, passes the selection to the renderer, reclusters and pans to the stop.
 * Tapping a cluster zooms in two levels. The map's camera-idle and marker-click listeners are sent
 * to the manager so it reclusters after camera moves and receives marker taps.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop

internal fun setUpClusterManager(
    context: Context,
    map: GoogleMap,
    selectedStopId: MutableState<String?>,
    clusterManager: MutableState<ClusterManager<TadStop>?>
) {
    val newClusterManager = ClusterManager<TadStop>(context, map)
    val clusterRenderer = CustomClusterRenderer(context, map, newClusterManager)

    newClusterManager.renderer = clusterRenderer
    newClusterManager.algorithm = NonHierarchicalDistanceBasedAlgorithm()

    newClusterManager.setOnClusterItemClickListener { stop ->
        // Tapping the selected stop again clears the selection
        selectedStopId.value = if (selectedStopId.value == stop.id) null else stop.id
        clusterRenderer.setSelectedMarker(selectedStopId.value)
        // Reclustering after the renderer learns the selection makes the markers render again with
        // it.
        newClusterManager.cluster()

        map.animateCamera(
            CameraUpdateFactory.newLatLng(stop.position)
        )
        // Returning true marks the tap as handled.
        true
    }

    newClusterManager.setOnClusterClickListener { cluster: Cluster<TadStop> ->
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(cluster.position, map.cameraPosition.zoom + 2)
        )
        true
    }

    map.setOnCameraIdleListener {
        newClusterManager.onCameraIdle()
    }

    map.setOnMarkerClickListener(newClusterManager)

    // Published last, so observers get a manager whose listeners are already attached.
    clusterManager.value = newClusterManager
}
