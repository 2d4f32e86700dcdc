/*
 * Builds a map clustering setup for timetable stops once the Google map is available, and ties
 * stop taps to the shared selection, the camera and the stop list. The map effect creates the
 * cluster manager and renderer, registers the click and camera listeners, and then publishes both
 * objects through the caller's mutable state holders. The listeners read selectedStopId,
 * stopsWithDistance and bottomSheetState when a tap happens, so they see the current values.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.compose.MapEffect

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopsClusterRenderer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StopClusterSetup(
    context: Context,
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    stopsWithDistance: State<List<Pair<TimetableStopEntity, Float?>>>,
    listState: LazyListState,
    selectedStopId: MutableState<String?>,
    cameraLatOffset: Double,
    clusterManager: MutableState<ClusterManager<TimetableStopClusterItem>?>,
    clusterRenderer: MutableState<StopsClusterRenderer?>
) {
    // Keyed on Unit, so setup runs when the effect enters composition rather than on each
    // recomposition.
    MapEffect(Unit, remember<suspend CoroutineScope.(GoogleMap) -> Unit>(context, scope, bottomSheetState, stopsWithDistance, listState) {
        {
            val cm = ClusterManager<TimetableStopClusterItem>(context, it)
            val renderer = StopsClusterRenderer(context, it, cm)
            cm.renderer = renderer
            cm.algorithm = NonHierarchicalDistanceBasedAlgorithm()

            // Tapping a stop toggles its selection, moves the camera to it and scrolls the list to it
            cm.setOnClusterItemClickListener { item ->
                val newSelectedId =
                    if (selectedStopId.value == item.stopId) null else item.stopId
                // Tapping the already selected stop clears the selection to null, so a second tap
                // on the same stop deselects it.
                selectedStopId.value = newSelectedId

                // The renderer gets the same id, or null, so the marker highlight stays in step
                // with the selection.
                renderer.setSelectedMarker(newSelectedId)

                if (newSelectedId != null) {
                    scope.launch {
                        // The camera centres on a point shifted only in latitude; a stop at 51.50
                        // with an offset of 0.01 gives a centre of 51.51.
                        val offsetPosition = LatLng(
                            item.position.latitude + cameraLatOffset,
                            item.position.longitude
                        )

                        // While the sheet is visible the camera jumps at once; otherwise it
                        // animates at the current zoom.
                        if (bottomSheetState.isVisible) {
                            it.moveCamera(
                                CameraUpdateFactory.newLatLng(
                                    offsetPosition
                                )
                            )
                        } else {
                            it.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    offsetPosition,
                                    it.cameraPosition.zoom
                                )
                            )
                        }
                    }
                    // The index is looked up in the current list, and indexOfFirst gives -1 when
                    // the stop is absent, so no scroll happens.
                    val targetIndex =
                        stopsWithDistance.value.indexOfFirst { (stop, _) ->
                            stop.stopId == newSelectedId
                        }
                    if (targetIndex >= 0) {
                        scope.launch {
                            listState.animateScrollToItem(index = targetIndex)
                        }
                    }
                }
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                true
            }

            // A cluster tap zooms two levels in on the cluster's centre, for example from 12 to
            // 14.
            cm.setOnClusterClickListener { cluster ->
                it.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cluster.position,
                        it.cameraPosition.zoom + 2
                    )
                )
                true
            }

            // The manager re-clusters when the camera settles and receives marker clicks, which
            // reach the item and cluster listeners above.
            it.setOnCameraIdleListener { cm.onCameraIdle() }
            it.setOnMarkerClickListener(cm)

            clusterManager.value = cm
            clusterRenderer.value = renderer
        }
    })
}
