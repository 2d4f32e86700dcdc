/*
 * Fills the bottom sheet with one of four views, picked from the search state: a loading overlay
 * while a search runs, a scrollable list of stops with their distances, a no-result message, or a
 * starting view. Whether the list shows is decided by displayedStops, but its rows are read from
 * stopsWithDistance, so both should hold the same stops. Tapping a row writes the shared
 * selectedStopId, highlights its marker through the cluster renderer and animates the camera in
 * the caller's scope. The other row callback passes the stop's ID and name to the view model for
 * departures.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.toTimetableStop
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopsClusterRenderer
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.items.FoundStopResultItem
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.NoStopResultFound
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.SearchStopInitView

/** Sheet content for [StopTimetableAndDeparturesScreen]: search overlay, stop list, no-result view or initial view. */
@Composable
internal fun ColumnScope.StopTimetableSheetContent(
    listState: LazyListState,
    bottomBarPadding: Dp,
    maxSheetHeight: Dp,
    stopsWithDistance: State<List<Pair<TimetableStopEntity, Float?>>>,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    model: StopTimetableAndDeparturesScreenViewModel,
    selectedStopId: MutableState<String?>,
    clusterRenderer: MutableState<StopsClusterRenderer?>,
    uiState: State<StopTimetableAndDeparturesScreenState>,
    cameraLatOffset: Double,
    isSearchMode: State<Boolean>,
    displayedStops: State<List<TimetableStopEntity>>,
    searchQuery: MutableState<String>,
) {
    // Capping the height gives the weight(1f) child in each branch a bounded space to fill, up to
    // maxSheetHeight.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxSheetHeight)
    ) {
        // The overlay needs both flags. A search running while search mode is off falls through to
        // the list or the other views.
        if (uiState.value.isSearching && isSearchMode.value) {
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.Center
            ) {
                BusFullScreenOverlay()
            }
        } else {
            // When displayedStops is empty, search mode on with no search running means the query
            // matched nothing. Every other empty case, such as search mode being off, shows the
            // starting view.
            if (displayedStops.value.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp + bottomBarPadding),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are keyed by stopId, so each row's state follows its stop when the list
                    // changes. The IDs must be unique within the list, because Compose throws on a
                    // duplicate key.
                    itemsIndexed(
                        items = stopsWithDistance.value,
                        key = { _, (stop, _) -> stop.stopId }
                    ) { _, (stop, distance) ->
                        // Row of the found-stops list: the stop with its distance.
                        val timetableStop = stop.toTimetableStop()
                        // Every row compares against the one shared selectedStopId, so at most one
                        // row is shown as selected.
                        val isSelected: Boolean = selectedStopId.value == stop.stopId
                        FoundStopResultItem(
                            timetableStop,
                            isSelected,
                            distance,
                            {
                                selectedStopId.value = stop.stopId
                                // If no renderer is set, the ?. call skips the marker highlight
                                // and only the row selection changes.
                                clusterRenderer.value?.setSelectedMarker(stop.stopId)

                                // animate suspends, so it has to be launched from the click
                                // handler. It targets the same offset point and zoom 16 as
                                // animateCameraToStop, but it does not expand the sheet.
                                scope.launch {
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(stop.lat - cameraLatOffset, stop.lon),
                                            16f
                                        )
                                    )
                                }
                            },
                            { model.onStopSelectedForDepartures(stop.stopId, stop.name) },
                        )
                    }
                }
            } else if (isSearchMode.value && !uiState.value.isSearching) {
                NoStopResultFound(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    searchQuery = searchQuery.value
                )
            } else {
                SearchStopInitView(
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            }
        }
    }
}
