package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Places the search field above a bottom sheet scaffold. The sheet lists stops and the body holds
 * the map. Both share the selection, camera and cluster state passed in here.
 */
@Composable
fun StopTimetableAndDeparturesScaffoldContent(
    bottomBarPadding: Float,
    scaffoldState: BottomSheetScaffoldState,
    viewModel: StopTimetableAndDeparturesScreenViewModel,
    searchQuery: MutableState<String>,
    selectedStopId: MutableState<String?>,
    maxSheetHeight: Float,
    listState: LazyListState,
    stopsWithDistance: State<List<StopWithDistance>>,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    uiState: State<StopTimetableAndDeparturesScreenContract.UiState>,
    isSearchMode: State<Boolean>,
    displayedStops: State<List<ZspStops>>,
    clusterRenderer: MutableState<GoogleMapComposeClusterRenderer?>,
    cameraLatOffset: Double,
    focusManager: FocusManager,
    isDarkTheme: State<Boolean>,
    isMapReady: MutableState<Boolean>,
    context: Context,
    bottomSheetState: SheetState,
    clusterManager: MutableState<ClusterManager<GoogleMapClusterItem>?>
) {
    Column { 
        Column(modifier = Modifier.fillMaxWidth()) {
            AppSearchView(
                query = searchQuery.value,
                placeholder = stringResource(R.string.searchValue),
                showTrailingIcon = searchQuery.value.isNotEmpty(),
                isLoading = false,
                onTrailingIconTap = remember(viewModel) {
                    {
                        // Clearing resets three things together: the query text, the selected stop
                        // and the view model's search. Clearing only the text would leave a stop
                        // selected.
                        searchQuery.value = ""
                        selectedStopId.value = null
                        viewModel.clearSearch()
                    }
                },
                onSearch = { },
                onCancel = { },
                onQueryChange = { query -> searchQuery.value = query }
            )
        }
        // bottomBarPadding is read as dp and added to a base of 100. Example: padding 56 gives a
        // 156 dp peek height.
        val sheetPeekHeight = (100f + bottomBarPadding).dp
        val sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        val sheetBackgroundColor = LannovikTheme.colors.bgDrawer
        BottomSheetScaffold(
            sheetContent = {
                StopTimetableAndDeparturesSheet(
                    maxSheetHeight = maxSheetHeight,
                    listState = listState,
                    stopsWithDistance = stopsWithDistance,
                    onStopClicked = { stop ->
                        scope.launch {
                            // The selection is set before animate suspends, so the stop is marked
                            // selected at once rather than after the 2000 ms camera move.
                            selectedStopId.value = stop.id
                            // stop.y is used as latitude and stop.x as longitude. The target is
                            // shifted by cameraLatOffset, so with a positive offset the stop shows
                            // above screen centre rather than at it. Example: y 52.400 with offset
                            // 0.005 gives target latitude 52.395.
                            val targetLat = stop.y - cameraLatOffset
                            // The move zooms to 15 over 2000 ms. This call suspends inside the
                            // launched coroutine until the animation ends.
                            cameraPositionState.animate(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.builder()
                                        .target(LatLng(targetLat, stop.x))
                                        .zoom(15f)
                                        .build()
                                ),
                                2000
                            )
                        }
                    },
                    onFilterClicked = {
                        Log.d("StopsScreen", "Filter clicked")
                    },
                    onSavedClicked = {
                        Log.d("StopsScreen", "Saved clicked")
                    },
                    uiState = uiState,
                    isSearchMode = isSearchMode,
                    searchQuery = searchQuery,
                    displayedStops = displayedStops,
                    selectedStopId = selectedStopId,
                    clusterRenderer = clusterRenderer
                )
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = sheetPeekHeight,
            sheetShape = sheetShape,
            sheetContainerColor = sheetBackgroundColor,
            content = {
                StopTimetableAndDeparturesContent(
                    uiState = uiState,
                    cameraPositionState = cameraPositionState,
                    focusManager = focusManager,
                    dynamicThemeEnabled = isDarkTheme,
                    selectedStopId = selectedStopId,
                    clusterRenderer = clusterRenderer,
                    isMapReady = isMapReady,
                    context = context,
                    scope = scope,
                    bottomSheetState = bottomSheetState,
                    stopsWithDistance = stopsWithDistance,
                    listState = listState,
                    cameraLatOffset = cameraLatOffset,
                    clusterManager = clusterManager,
                    displayedStops = displayedStops,
                    isSearchMode = isSearchMode
                )
            }
        )
    } 
}
