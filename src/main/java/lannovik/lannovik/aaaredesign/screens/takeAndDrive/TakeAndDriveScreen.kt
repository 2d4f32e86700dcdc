/*
 * Renders the take-and-drive stop map: a search bar, a Google map with clustered stop markers, a
 * bottom card for the selected stop and a departures dialog, all driven by the view model's
 * uiState. Location permission is requested on entry, and if it is granted the view model starts
 * location updates, which are stopped when the screen leaves composition. The selection lives in
 * selectedStopId. Each change to it, whether from a marker tap, a search result, the initial stop,
 * the card's close button or a map tap, is mirrored to the cluster renderer and followed by a
 * re-cluster. The ClusterManager is created inside MapEffect once the map exists, and the effects
 * that need it or isMapReady wait until both are set; a minute tick and resume events refresh
 * departures while they are shown.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.AppSearchView
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.LannovikTheme.AppTheme
import lannovik.lannovik.aaaredesign.ui.heading2

/**
 * When initialStopId is given, that stop is selected and zoomed to once stops, map and cluster
 * manager are all ready; bottomPadding offsets the stop card from the bottom edge.
 */
@Composable
fun TakeAndDriveScreenScreen(
    navController: NavHostController,
    bottomPadding: Dp = 0.dp,
    initialStopId: String? = null,
    takeAndDriveScreenViewModel: TakeAndDriveScreenViewModel = hiltViewModel()
) {
    // uiState is a delegated local, so lambdas, listeners and the receiver below read its current
    // value at call time, not the value from when they were created.
    val uiState by takeAndDriveScreenViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var searchText by remember { mutableStateOf("") }
    // Only the map's onMapLoaded callback sets this to true; the user-centering effect, the
    // initial-stop effect and the loading overlay all depend on it.
    var isMapReady by remember { mutableStateOf(false) } // Stan gotowości mapy

    val userState = LocalUserState.current
    val currentTheme by userState.currentTheme.collectAsState()
    val systemInDarkTheme = isSystemInDarkTheme()

    // Using derivedStateOf to optimize theme calculation
    val isDarkTheme by remember {
        derivedStateOf {
            // Dark map when the chosen theme is NIGHTFALL, or when it is UNKNOWN and the system is
            // in dark mode; any other theme gives the light scheme.
            currentTheme.themeName == AppTheme.NIGHTFALL.themeName ||
                    (currentTheme.themeName == AppTheme.UNKNOWN.themeName && systemInDarkTheme)
        }
    }

    var isLocationPermissionGranted by remember { mutableStateOf(false) }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        isLocationPermissionGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        // Either grant is enough; for example, allowing only approximate location sets coarse to
        // true, so the flag is true and updates start. If both are denied nothing starts and the
        // map's my-location layer stays off.
        if (isLocationPermissionGranted) {
            takeAndDriveScreenViewModel.startLocationUpdates()
        }
    }

    // Runs once when the screen enters composition and asks for both location permissions
    // together; the answer arrives in the launcher callback above.
    LaunchedEffect(Unit) {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    DisposableEffect(Unit) {
        onDispose {
            // Stop location updates when the screen leaves composition
            takeAndDriveScreenViewModel.stopLocationUpdates()
        }
    }

    // Ujednolicona logika wyboru punktu centralnego
    val point: CenterPoint = remember(uiState.cityCenterPoint) {
        // Prefers the user's location when known, otherwise the city centre. It is keyed only on
        // cityCenterPoint, and rememberCameraPositionState reads it only when first creating its
        // state, so later location fixes move the camera through the effect further down.
        uiState.userLocation ?: uiState.cityCenterPoint
    }

    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(point.lat, point.long), 15f)
    }
    // One-shot flag so the camera jumps to the user only for the first location value that meets
    // every condition.
    var isInitUserPositionPresented by remember { mutableStateOf(false) }
    var currentZoom by remember { mutableFloatStateOf(15f) }
    LaunchedEffect(cameraPositionState.position.zoom) {
        currentZoom = cameraPositionState.position.zoom
    }

    var selectedStopId by remember { mutableStateOf<String?>(null) }
    var clusterManager by remember { mutableStateOf<ClusterManager<TadStop>?>(null) }

    // Null when nothing is selected or when the id is not in the current stop list.
    val selectedStop = remember(selectedStopId, uiState.cityStops) {
        uiState.cityStops.find { it.id == selectedStopId }
    }
    val scope = rememberCoroutineScope()

    // Effect to react on data change in store
    LaunchedEffect(uiState.cityStops, clusterManager) {
        // Before MapEffect has created the manager this does nothing; because clusterManager is a
        // key, it runs again once the manager is set, so stops loaded earlier still get added.
        // Items are cleared first so a new list replaces the old markers, and an empty list leaves
        // the map without markers.
        clusterManager?.let { manager ->
            manager.clearItems()
            if (uiState.cityStops.isNotEmpty()) {
                manager.addItems(uiState.cityStops)
                manager.cluster()
            }
        }
    }
    // Forwards each resume to the view model; a second resume handler below refreshes departures.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        takeAndDriveScreenViewModel.onResume()
    }

    var isSearchActive by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Handle system back button press
    BackHandler {
        // Back first closes the search overlay and drops keyboard focus; only when search is
        // already closed does it leave the screen.
        if (isSearchActive) {
            isSearchActive = false
            focusManager.clearFocus(force = true)
        } else {
            navController.popBackStack()
        }
    }

    LaunchedEffect(uiState.userLocation) {
        val userLocation = uiState.userLocation
        // The effect runs again only when userLocation changes. If the map is not ready or a stop
        // is selected at that moment, centering waits for the next location value. A selected
        // stop, open search, or an earlier centering in this composition or recorded in uiState
        // each block the move, so the camera does not jump away from something the user picked.
        if (
            userLocation != null
            && !isInitUserPositionPresented
            && isMapReady
            && selectedStop == null
            && selectedStopId == null
            && !isSearchActive
            && !uiState.isInitUserLocationMoved
        ) {
            val update = CameraUpdateFactory.newLatLng(LatLng(userLocation.lat, userLocation.long))
            cameraPositionState.animate(update, 500)
            isInitUserPositionPresented = true
            // Reports to the view model that the initial centering has been done.
            takeAndDriveScreenViewModel.userLocationInitPresented()
        }
    }
    // Timer broadcast receiver fired every minute
    var currentTime by remember { mutableStateOf(DateTime.now()) }

    DisposableEffect(Unit) {
        // The system sends ACTION_TIME_TICK once a minute, and only receivers registered at
        // runtime like this one get it. Each tick updates currentTime and, while departures are
        // shown, reloads them.
        val timerReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) {
                currentTime = DateTime.now()
                if (uiState.showDeparturesDetails) {
                    takeAndDriveScreenViewModel.refreshDepartureData()
                }
            }
        }
        context.registerReceiver(
            timerReceiver,
            IntentFilter(Intent.ACTION_TIME_TICK)
        )
        onDispose {
            // The effect is keyed on Unit, so one receiver is registered per composition and
            // removed here when the screen leaves.
            context.unregisterReceiver(timerReceiver)
        }
    }

    // Key for re-running the cluster manager setup in MapEffect
    val clusterManagerKey = remember { mutableStateOf(0) }

    // Effect to center map to specific stop if initialStopId is provided
    var initialStopHandled by remember { mutableStateOf(false) }
    // All four inputs are keys, so the effect retries as stops load, the manager appears and the
    // map finishes loading. initialStopHandled makes it act at most once; if the id is not in the
    // list yet, the flag stays false and the next cityStops change tries again.
    LaunchedEffect(initialStopId, uiState.cityStops, clusterManager, isMapReady) {
        if (
            initialStopId != null &&
            !initialStopHandled &&
            uiState.cityStops.isNotEmpty() &&
            clusterManager != null &&
            isMapReady
        ) {
            val stop = uiState.cityStops.find { it.id == initialStopId }
            if (stop != null) {
                // Set selected stop without triggering map movement
                selectedStopId = initialStopId
                (clusterManager?.renderer as? CustomClusterRenderer)?.setSelectedMarker(initialStopId)
                // The renderer's selection is set before re-clustering so the redrawn markers show
                // this stop highlighted.
                clusterManager?.cluster()
                // Move camera to stop with proper zoom
                val update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(stop.latitude, stop.longitude),
                    17f
                )
                // Zoom 17 is closer than the starting 15. animate suspends for the 500 ms
                // animation before the departures request is made.
                cameraPositionState.animate(update, 500)
                takeAndDriveScreenViewModel.showDeparturesDetails(initialStopId)
                initialStopHandled = true
            }
        }
    }

    // Refresh departure data on screen resume while departures are shown
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (uiState.showDeparturesDetails) {
            takeAndDriveScreenViewModel.refreshDepartureData()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {


            // isActive is fixed at false. Tapping the field or any focus change switches to the
            // search overlay, while typing only updates searchText, which the overlay receives as
            // its filter.
            AppSearchView(
                query = searchText,
                placeholder = stringResource(R.string.search),
                showClearButton = searchText.isNotEmpty(),
                isActive = false,
                onQueryChange = { searchText = it },
                onClear = { searchText = "" },
                onFocusChanged = {
                    isSearchActive = true
                },
                onTap = { isSearchActive = true }
            )


            // Loading wins over error; the map and search overlay are composed only when neither
            // flag is set.
            if (uiState.isDataLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    BusFullScreenOverlay(
                        message = stringResource(R.string.loading_map)
                    )
                }
            } else if (uiState.isError) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.api_net_error),
                        style = heading2,
                        color = LannovikTheme.colors.fgDefault,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // Ekran wyszukiwania przystanków
                if (isSearchActive) {
                    // distinctBy keeps the first stop for each name. For example, two stops
                    // sharing a name with ids A and B show as one row, and picking it selects A.
                    StopsSearchOverlay(
                        stops = uiState.cityStops
                            .distinctBy { it.name },
                        favourites = uiState.favouritesList,
                        searchQuery = searchText,
                        onStopClick = { stopId ->
                            isSearchActive = false
                            focusManager.clearFocus(true)
                            selectedStopId = stopId
                            val stop = uiState.cityStops.find { it.id == stopId }
                            if (stop != null) {
                                (clusterManager?.renderer as? CustomClusterRenderer)?.setSelectedMarker(stopId)
                                clusterManager?.cluster()
                                // animate suspends, so it is launched in the composition's scope
                                // and the click handler returns at once; usage is counted for the
                                // clicked id even when it is not found in the list.
                                scope.launch {
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(stop.latitude, stop.longitude),
                                            17f
                                        ),
                                        500
                                    )
                                }
                            }
                            takeAndDriveScreenViewModel.increaseStopUsageCount(stopId)
                        },
                        onDismiss = {
                            isSearchActive = false
                            focusManager.clearFocus(true)
                        }
                    )
                }

                Box(modifier = Modifier.fillMaxSize()) {
                    // The clickable modifier clears any selection when it receives a tap.
                    // onMapLoaded sets isMapReady, which unblocks the centering and initial-stop
                    // effects and hides the loading overlay.
                    GoogleMap(
                        modifier = Modifier.fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // The guard skips the re-cluster when nothing was selected.
                                if (selectedStopId != null) {
                                    selectedStopId = null
                                    (clusterManager?.renderer as? CustomClusterRenderer)?.setSelectedMarker(null)
                                    clusterManager?.cluster()
                                }
                            },
                        cameraPositionState = cameraPositionState,
                        properties = MapProperties(
                            isMyLocationEnabled = isLocationPermissionGranted,
                            maxZoomPreference = 20f,
                            minZoomPreference = 5f
                        ),
                        mapColorScheme = if (isDarkTheme) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT,
                        uiSettings = MapUiSettings(
                            compassEnabled = true,
                            myLocationButtonEnabled = true,
                            zoomControlsEnabled = true
                        ),
                        onMapLoaded = { isMapReady = true }, // Callback wywoływany po załadowaniu mapy
                    ) {
                        // Initialize ClusterManager when map effect runs
                        MapEffect(clusterManagerKey.value) { map ->
                            val manager = ClusterManager<TadStop>(context, map)
                            // The renderer draws the stop pins and highlights the selected one.
                            manager.renderer = CustomClusterRenderer(context, map, manager)
                            // Returning true marks the click as handled, so the map's default
                            // marker behaviour does not run after the selection is made.
                            manager.setOnClusterItemClickListener { stop ->
                                selectedStopId = stop.id
                                (manager.renderer as? CustomClusterRenderer)?.setSelectedMarker(stop.id)
                                manager.cluster()
                                true
                            }
                            // ClusterManager needs the map's camera-idle events to re-cluster
                            // after zooming or panning, and needs marker clicks to reach the item
                            // click listener above.
                            map.setOnCameraIdleListener(manager)
                            map.setOnMarkerClickListener(manager)
                            // Setting this state triggers the effects keyed on clusterManager,
                            // which load the stops into it and may select the initial stop.
                            clusterManager = manager
                        }
                    }
                }
            }
            // Loading overlay while the map is loading
            if (!isMapReady) {
                // Shown until onMapLoaded fires, on top of whichever branch is displayed above it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    BusFullScreenOverlay(
                        message = stringResource(R.string.loading_map)
                    )
                }
            }

        }

        // Bottom card for the selected stop
        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding),
            contentAlignment = Alignment.BottomCenter
        ) {
            // A stop with no entry in favouritesList counts as not favourite.
            val favourite = uiState.favouritesList.find { it.tadId == selectedStop?.id }

            // Closing clears both the screen's selection and the renderer's highlight. The details
            // action asks the view model for the stop's departures.
            BottomStopCard(
                stop = selectedStop,
                isFavourite = favourite?.isFavourite == true,
                onClose = {
                    selectedStopId = null
                    (clusterManager?.renderer as? CustomClusterRenderer)?.setSelectedMarker(null)
                    clusterManager?.cluster()
                },
                onFavouriteClick = { takeAndDriveScreenViewModel.updateFavouritesState(it) },
                onDetailsClick = { takeAndDriveScreenViewModel.showDeparturesDetails(it.id) }
            )
        }
    }

    // Drawn after the Box so it sits above the map and card; the title is empty when no stop is
    // selected.
    if (uiState.showDeparturesDetails) {
        DeparturesDialog(
            onDismiss = { takeAndDriveScreenViewModel.dismissDeparturesView() },
            title = selectedStop?.name ?: "",
            departures = uiState.tadDeparturesFromStop,
            isLoading = uiState.isDeparturesLoading
        )
    }

}
