/*
 * Builds the stop timetable tab from one view model's state. It creates the shared state holders
 * here and hands them down to the scaffold content and the map: the search text, the selected stop
 * id, the cluster manager and renderer, and the list and sheet state. The search text goes to the
 * view model. The query length decides whether the list shows search results or nearest stops, and
 * each stop is paired with its distance before it is shown. The map shows either all stops or the
 * results. When the state asks for it, the departures screen slides in over everything.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import android.Manifest
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.CoroutineScope
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.TimetableStopEntity
import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.StopsClusterRenderer
import lannovik.lannovik.aaaredesign.ui.LannovikTheme.AppTheme

/**
 * Stop timetable tab: a search field, the city's stops on a map and in a bottom sheet list (the
 * nearest ones, or those found), and over them the chosen stop's departures.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StopTimetableAndDeparturesScreen(
    navController: NavHostController,
    viewModel: StopTimetableAndDeparturesScreenViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so updates pause while the screen is not started. Every
    // derived value below reads this one State.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    val userState = LocalUserState.current
    val currentTheme by userState.currentTheme.collectAsState()
    val systemInDarkTheme = isSystemInDarkTheme()
    // Dark only for NIGHTFALL, or for UNKNOWN while the system is in dark mode.
    val isDarkTheme = remember {
        derivedStateOf {
            currentTheme.themeName == AppTheme.NIGHTFALL.themeName ||
                    (currentTheme.themeName == AppTheme.UNKNOWN.themeName && systemInDarkTheme)
        }
    }

    // Either precise or approximate location counts as granted. The result goes to the view model,
    // which then reads the last known location.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        viewModel.onLocationPermissionResult(
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        )
    }
    // Runs once when the screen enters composition. It asks for both location permissions only
    // when the state says neither was granted at that moment.
    LaunchedEffect(Unit) {
        if (!uiState.value.hasLocationPermission) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    // Held here rather than in the view model so that the scaffold content and the back handler
    // share one value. The view model only gets a copy through onSearchQueryChanged.
    val searchQuery = remember { mutableStateOf("") }
    val selectedStopId = remember { mutableStateOf<String?>(null) }
    val isMapReady = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Both slots start null and are filled later from the map's content. LaunchedEffects keyed on
    // them run again once they are filled.
    val clusterManager = remember { mutableStateOf<ClusterManager<TimetableStopClusterItem>?>(null) }
    val clusterRenderer = remember { mutableStateOf<StopsClusterRenderer?>(null) }
    // skipHiddenState stops the sheet from being swiped fully away. The sheet starts partially
    // expanded.
    val bottomSheetState = rememberStandardBottomSheetState(initialValue = SheetValue.PartiallyExpanded, skipHiddenState = true)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)
    // Sixty percent of the screen height in dp, so an 800 dp tall screen gives 480.
    val maxSheetHeight = LocalConfiguration.current.screenHeightDp * 0.6f

    // This initializer runs only when the state is first created. It centres on the user location
    // if that is already known, otherwise on the city centre, at zoom 14. Later moves go through
    // animate calls.
    val cameraPositionState = rememberCameraPositionState {
        val center = uiState.value.userLocation ?: uiState.value.cityCenterPoint
        position = CameraPosition.fromLatLngZoom(LatLng(center.lat, center.long), 14f)
    }

    // The query is searched in the view model; two characters or more switch the list to results.
    LaunchedEffect(searchQuery.value) { viewModel.onSearchQueryChanged(searchQuery.value) }
    // Counted on the trimmed text, the same 2-character rule the view model uses. So "a " stays in
    // nearest-stops mode, while "ab" shows results.
    val isSearchMode = remember { derivedStateOf { searchQuery.value.trim().length >= 2 } }
    val displayedStops = remember {
        derivedStateOf { if (isSearchMode.value) uiState.value.searchResults else uiState.value.nearestStops }
    }
    // Distance in metres from the user, when the location is known; nearest first.
    val stopsWithDistance = remember {
        // Rebuilt whenever the shown stops or the user location change. Each distance stays null
        // while no location is known.
        derivedStateOf {
            val user = uiState.value.userLocation
            displayedStops.value.map { stop ->
                stop to user?.let { distanceMeters(it.lat, it.long, stop.lat, stop.lon) }
            }.sortedWith(PairSecondFloatComparator())
        }
    }

    // Disabled while the departures screen is up, so pressing back there does not also clear the
    // search underneath. Otherwise it empties the text, drops the selection and clears the view
    // model's search state.
    BackHandler(enabled = searchQuery.value.isNotEmpty() && !uiState.value.showStopDeparturesScreen) {
        searchQuery.value = ""
        selectedStopId.value = null
        viewModel.clearSearch()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        StopTimetableAndDeparturesScaffoldContent(
            bottomBarPadding = 0f,
            scaffoldState = scaffoldState,
            viewModel = viewModel,
            searchQuery = searchQuery,
            selectedStopId = selectedStopId,
            maxSheetHeight = maxSheetHeight,
            listState = listState,
            stopsWithDistance = stopsWithDistance,
            scope = scope,
            cameraPositionState = cameraPositionState,
            uiState = uiState,
            isSearchMode = isSearchMode,
            displayedStops = displayedStops,
            clusterRenderer = clusterRenderer,
            cameraLatOffset = CAMERA_LAT_OFFSET,
            focusManager = focusManager,
            isDarkTheme = isDarkTheme,
            isMapReady = isMapReady,
            context = context,
            bottomSheetState = bottomSheetState,
            clusterManager = clusterManager
        )

        // Slides in from the right, offset by its own full width, and slides out the same way. The
        // content is remembered per view model and state so it is not rebuilt on each
        // recomposition.
        AnimatedVisibility(
            visible = uiState.value.showStopDeparturesScreen,
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it },
            content = remember(viewModel, uiState) { StopDeparturesFullScreenContent(viewModel, uiState) }
        )
    }
}

/**
 * The map under the sheet: all stops of the city (or, while searching, those found) as clusters;
 * tapping a stop selects it in the list (StopClusterSetup).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StopTimetableAndDeparturesContent(
    uiState: State<StopTimetableAndDeparturesScreenState>,
    cameraPositionState: CameraPositionState,
    focusManager: FocusManager,
    dynamicThemeEnabled: State<Boolean>,
    selectedStopId: MutableState<String?>,
    clusterRenderer: MutableState<StopsClusterRenderer?>,
    isMapReady: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    bottomSheetState: SheetState,
    stopsWithDistance: State<List<Pair<TimetableStopEntity, Float?>>>,
    listState: LazyListState,
    cameraLatOffset: Double,
    clusterManager: MutableState<ClusterManager<TimetableStopClusterItem>?>,
    displayedStops: State<List<TimetableStopEntity>>,
    isSearchMode: State<Boolean>
) {
    // While searching, the map follows the search results. Otherwise it shows every stop of the
    // city, not only the nearest ones the list shows.
    val mapStops = if (isSearchMode.value) displayedStops.value else uiState.value.allStops
    // Keyed on the manager too, which stays null until MapEffect has built it.
    LaunchedEffect(mapStops, clusterManager.value, isSearchMode.value) {
        // Does nothing until a manager exists. The renderer's mode is set before the items are
        // replaced and clustered again, so the new markers are drawn in that mode.
        clusterManager.value?.let { manager ->
            clusterRenderer.value?.setSearchMode(isSearchMode.value)
            manager.clearItems()
            manager.addItems(toStopClusterItems(mapStops))
            manager.cluster()
        }
    }
    // The camera moves to the user once, when the location first arrives.
    LaunchedEffect(uiState.value.userLocation, isMapReady.value) {
        val location = uiState.value.userLocation
        // Waits for both a location and a loaded map. The camera aims cameraLatOffset degrees
        // south of the user, which places the user above the centre, and the move takes 500 ms.
        if (location != null && isMapReady.value && !uiState.value.isInitUserLocationMoved) {
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(LatLng(location.lat - cameraLatOffset, location.long)), 500)
        }
    }

    // The platform's my-location dot shows only with permission, while its own button, zoom
    // controls and toolbar stay off. A tap on empty map clears focus, the selected stop and the
    // highlighted marker together, so the list and the map agree.
    GoogleMap(
        modifier = Modifier.fillMaxSize(),
        cameraPositionState = cameraPositionState,
        properties = MapProperties(isMyLocationEnabled = uiState.value.hasLocationPermission),
        mapColorScheme = if (dynamicThemeEnabled.value) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT,
        uiSettings = MapUiSettings(myLocationButtonEnabled = false, zoomControlsEnabled = false, mapToolbarEnabled = false),
        onMapLoaded = { isMapReady.value = true },
        onMapClick = {
            focusManager.clearFocus()
            selectedStopId.value = null
            clusterRenderer.value?.setSelectedMarker(null)
        }
    ) {
        // Gets the sheet, list and selection state that the list also uses, plus the slots where
        // the cluster manager and renderer are stored.
        StopClusterSetup(
            context = context,
            scope = scope,
            bottomSheetState = bottomSheetState,
            stopsWithDistance = stopsWithDistance,
            listState = listState,
            selectedStopId = selectedStopId,
            cameraLatOffset = cameraLatOffset,
            clusterManager = clusterManager,
            clusterRenderer = clusterRenderer
        )
    }
}

/** Great-circle distance in metres. */
private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
    // Location.distanceBetween writes the distance into element 0 and writes bearings only into
    // further elements when the array is longer, so one slot is enough.
    val result = FloatArray(1)
    android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, result)
    return result[0]
}

/** How far south of a stop the camera centres, so the stop shows above the sheet. */
private const val CAMERA_LAT_OFFSET = 0.003
