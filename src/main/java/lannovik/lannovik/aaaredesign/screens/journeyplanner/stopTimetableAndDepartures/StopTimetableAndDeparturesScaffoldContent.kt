/*
 * Builds a stop-search screen: a full-width search bar stacked above a Material 3 bottom sheet
 * scaffold, with one composable in the sheet and another in the scaffold body. The caller hoists
 * all state and hands the same holders (search text, selected stop id, list scroll state, camera
 * position, cluster renderer and manager) to both slots, so a write from either side is seen by
 * the other on recomposition. Typing only writes the query state, while clearing resets local
 * state before calling the view model.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.material3.ExperimentalMaterial3Api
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
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopsClusterRenderer
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/**
 * Opt-in is required because BottomSheetScaffold, BottomSheetScaffoldState and SheetState are
 * experimental Material 3 APIs; the Float parameters for bottom bar padding and maximum sheet
 * height are plain numbers that are turned into dp here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StopTimetableAndDeparturesScaffoldContent(
    bottomBarPadding: Float,
    scaffoldState: BottomSheetScaffoldState,
    viewModel: StopTimetableAndDeparturesScreenViewModel,
    searchQuery: MutableState<String>,
    selectedStopId: MutableState<String?>,
    maxSheetHeight: Float,
    listState: LazyListState,
    stopsWithDistance: State<List<Pair<TimetableStopEntity, Float?>>>,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    uiState: State<StopTimetableAndDeparturesScreenState>,
    isSearchMode: State<Boolean>,
    displayedStops: State<List<TimetableStopEntity>>,
    clusterRenderer: MutableState<StopsClusterRenderer?>,
    cameraLatOffset: Double,
    focusManager: FocusManager,
    isDarkTheme: State<Boolean>,
    isMapReady: MutableState<Boolean>,
    context: Context,
    bottomSheetState: SheetState,
    clusterManager: MutableState<ClusterManager<TimetableStopClusterItem>?>
) {
    // The search bar is measured first, so the scaffold is laid out in the height left below it,
    // not behind it.
    Column { 
        // The wrapping column makes the search view span the full width.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Reading searchQuery.value here recomposes this function on each keystroke; the clear
            // button shows only for non-empty text, and typed text is stored as is, with no
            // trimming.
            AppSearchView(
                query = searchQuery.value,
                placeholder = stringResource(R.string.searchValue),
                showClearButton = searchQuery.value.isNotEmpty(),
                onClear = remember(viewModel) {
                    {
                        // The remembered lambda, keyed only on viewModel, keeps the same instance
                        // across recompositions; it captures the state holders, not their values,
                        // so it writes to whatever they hold when tapped.
                        searchQuery.value = ""
                        // The selection is dropped together with the text, so no stop id survives
                        // a cleared search.
                        selectedStopId.value = null
                        // Local state is reset before the view model is told to clear its own
                        // search.
                        viewModel.clearSearch()
                    }
                },
                onQueryChange = { query -> searchQuery.value = query }
            )
        }
        // The padding Float is read as dp, e.g. a bottomBarPadding of 56 gives a peek height of
        // 156.dp.
        val sheetPeekHeight = (100f + bottomBarPadding).dp
        // Only the top corners are rounded because the sheet rises from the bottom edge.
        val sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        // The colour is read from the theme during composition, so it follows theme changes.
        val sheetBackgroundColor = LannovikTheme.colors.bgDrawer
        // The sheet gets scaffoldState through the scaffold, while the body is given
        // bottomSheetState as its own separate parameter.
        BottomSheetScaffold(
            sheetContent = {
                StopTimetableSheetContent(
                    listState = listState,
                    bottomBarPadding = bottomBarPadding.dp,
                    maxSheetHeight = maxSheetHeight.dp,
                    stopsWithDistance = stopsWithDistance,
                    scope = scope,
                    cameraPositionState = cameraPositionState,
                    model = viewModel,
                    selectedStopId = selectedStopId,
                    clusterRenderer = clusterRenderer,
                    uiState = uiState,
                    cameraLatOffset = cameraLatOffset,
                    isSearchMode = isSearchMode,
                    displayedStops = displayedStops,
                    searchQuery = searchQuery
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
