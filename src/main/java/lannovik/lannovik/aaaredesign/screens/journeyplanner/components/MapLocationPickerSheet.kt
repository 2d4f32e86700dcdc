/*
 * Shows a full-screen map picker that slides in over the screen, lets the user pan a map under a
 * fixed center pin, and returns the chosen point with a reverse-geocoded address.
 * MapLocationPickerSheet adds back handling and the enter/exit animation. MapLocationPickerContent
 * owns the camera, geocoding and confirm logic, and LocationPin and AddressCard are stateless
 * pieces fed from its state. Camera targets pass through a debounced StateFlow into one shared
 * lookup routine. That routine tags each call with an increasing id, so only the newest result
 * updates the address, the spinner and the confirm button. Confirming calls onLocationSelected and
 * then onDismiss.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.prepareDumbResultForUserLocation
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.haversineDistance

/**
 * Full-screen map-based location picker.
 * User drags the map; a fixed center pin marks the chosen location.
 * On confirm, returns a [PlaceSearchResult] for the map center.
 */
@Composable
fun MapLocationPickerSheet(
    visible: Boolean,
    cityCenterPoint: CenterPoint?,
    isStartLocation: Boolean = false,
    onLocationSelected: (PlaceSearchResult) -> Unit,
    onDismiss: () -> Unit,
    reverseGeocode: suspend (lat: Double, lon: Double) -> ReverseGeocodeResult,
) {
    // Back presses are intercepted only while the sheet is visible, so they close the picker
    // instead of reaching the screen underneath. When visible is false the handler is disabled and
    // back behaves as usual.
    BackHandler(enabled = visible) {
        onDismiss()
    }

    // The sheet slides in from below by its own full height ({ it }) while fading, over 300 ms,
    // and leaves the same way. AnimatedVisibility drops its content from composition once the exit
    // finishes, so all state remembered inside MapLocationPickerContent starts fresh each time the
    // picker opens.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(animationSpec = tween(300)) { it } +
                fadeIn(animationSpec = tween(300)),
        exit = slideOutVertically(animationSpec = tween(300)) { it } +
                fadeOut(animationSpec = tween(300)),
    ) {
        // The background fills the status bar area, while statusBarsPadding keeps the map and
        // overlays below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LannovikTheme.colors.bgDrawer)
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The city center point is passed down as the starting camera target. Only the
            // selection and dismissal callbacks and the geocoder cross this boundary.
            MapLocationPickerContent(
                point = cityCenterPoint,
                onLocationSelected = onLocationSelected,
                isStartLocation = isStartLocation,
                onDismiss = onDismiss,
                reverseGeocode = reverseGeocode,
            )
        }
    }
}

/**
 * Holds all picker state: the camera, the reverse-geocoding results and the loading flag. It lays
 * out the map with the pin and the address overlays above a confirm button. The button's enabled
 * state is derived from the geocoding state, so a location can only be confirmed once its address
 * has been looked up.
 */
@Composable
private fun MapLocationPickerContent(
    point: CenterPoint?,
    onLocationSelected: (PlaceSearchResult) -> Unit,
    isStartLocation: Boolean = false,
    onDismiss: () -> Unit,
    reverseGeocode: suspend (lat: Double, lon: Double) -> ReverseGeocodeResult,
) {
    // Read here so the recentering effect can compare the app's current city with the starting
    // position after the map loads.
    val appCityManger = LocalUserState.current.appCityManger
    val selectedPosition by remember { mutableStateOf<LatLng?>(null) }
    val context = LocalContext.current

    // ---- Permission check ----
    val hasLocationPermission = remember {
        // Either fine or coarse location permission is enough to turn on the map's my-location
        // layer and button. The check runs once, inside remember, for the life of this
        // composition.
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    // ---- Map state ----
    val initialPosition = remember(point) {
        // When no center point is given, the camera starts at these fixed coordinates. The value
        // is rebuilt only if point changes.
        LatLng(point?.lat ?: 52.2297, point?.long ?: 21.0122)
    }

    // The initializer sets only the starting camera, at zoom 15. After that the camera moves
    // through user gestures or the recentering effect.
    val cameraState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(initialPosition, 15f)
    }

    // ---- Theme detection ----
    val currentTheme by LocalUserState.current.currentTheme.collectAsState()
    // The system dark setting is read here, in the composable, because isSystemInDarkTheme can
    // only be called during composition, not inside derivedStateOf.
    val systemInDarkTheme = isSystemInDarkTheme()
    val isDarkMode by remember {
        derivedStateOf {
            // The map is dark when the app theme is NIGHTFALL, or when the theme is UNKNOWN and
            // the system is in dark mode. Any other theme gives the light map.
            currentTheme.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName
                    || (currentTheme.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName
                    && systemInDarkTheme)
        }
    }

    // ---- Reverse geocoding ----
    var currentAddress by remember { mutableStateOf<String?>(null) }
    // This one flag is shared by the initial, debounced and city-recentering lookups. It disables
    // the confirm button while the latest of them is running.
    var isLoadingAddress by remember { mutableStateOf(false) }
    // Only the most recently started lookup may write the address and clear the flag.
    var lookupId by remember { mutableStateOf(0) }
    // Position that currentAddress was looked up for.
    var addressPosition by remember { mutableStateOf<LatLng?>(null) }

    // The initial, debounced and city-recentering lookups all run through here.
    suspend fun lookUpAddress(pos: LatLng) {
        // Each call claims a new id before it suspends. Example: call A takes id 1 and call B
        // takes id 2. When A returns, 1 != lookupId (2), so A's result is dropped and the spinner
        // stays on until B finishes.
        val id = ++lookupId
        // The loading flag is set for every lookup. Only the newest lookup may clear it, so the
        // confirm button stays disabled while any newer request is still pending.
        isLoadingAddress = true
        try {
            // The street is preferred over the full address. If the geocoder returns neither,
            // currentAddress becomes null, the card shows the hint and confirming stays disabled.
            val result = reverseGeocode(pos.latitude, pos.longitude)
            if (id == lookupId) {
                currentAddress = result.street ?: result.fullAddress
                // Recording which position the address belongs to lets the confirm button check
                // that the camera hasn't moved since this lookup.
                addressPosition = pos
            }
        } catch (_: Exception) {
            // A failed newest lookup clears the address, which disables confirming.
            // addressPosition keeps its old value, but the null address alone blocks the button.
            if (id == lookupId) currentAddress = null
        } finally {
            // The flag is cleared in finally, so it resets on success and failure alike, as long
            // as no newer lookup has started.
            if (id == lookupId) isLoadingAddress = false
        }
    }

    // ---- Camera movement and map readiness ----
    var isUserDragging by remember { mutableStateOf(false) }
    // The flow starts at the initial position and is fed every new camera target. Debouncing it
    // turns a continuous drag into one lookup after the camera settles.
    val cameraPositionFlow = remember { MutableStateFlow(initialPosition) }
    // This becomes true only through the map's onMapLoaded callback. The recentering effect waits
    // for it, because it cannot animate the camera before the map is ready.
    var mapLoaded by remember { mutableStateOf(false) }

    // Detect movement
    LaunchedEffect(cameraState.isMoving) {
        // The pin's lifted state follows cameraState.isMoving, so it rises during any camera
        // motion, including zoom buttons and programmatic animation, not only finger drags.
        isUserDragging = cameraState.isMoving
    }

    // Debounced reverse geocoding when camera stops moving
    LaunchedEffect(cameraState.position.target) {
        // This effect restarts on every target change and pushes the new target into the flow.
        // Because the flow is a StateFlow, only its latest value matters to the collector.
        cameraPositionFlow.value = cameraState.position.target
    }

    // The collector is launched once and runs until the content leaves composition. Each call to
    // lookUpAddress completes inside collect before the next debounced position is handled.
    LaunchedEffect(Unit) {
        // A target reaches the lookup only after 400 ms with no newer target, and
        // distinctUntilChanged skips a position equal to the last one emitted.
        @OptIn(FlowPreview::class)
        cameraPositionFlow
            .debounce(400)
            .distinctUntilChanged()
            .collect { pos -> lookUpAddress(pos) }
    }

    // Initial geocode of the starting position
    LaunchedEffect(Unit) {
        // Fetches the address of the starting position right away, so the card has an address
        // before the user moves the map.
        lookUpAddress(initialPosition)
    }

    // ---- Center map to selected city ----
    LaunchedEffect(mapLoaded) {
        // The effect first runs with mapLoaded false and exits. It runs its body once, when
        // onMapLoaded flips the flag to true.
        if (!mapLoaded) return@LaunchedEffect
        // If the app has no current city or that city has no center point, the camera stays at its
        // initial position.
        val cityCenter = appCityManger.currentCity.value?.location?.cityCenterPoint ?: return@LaunchedEffect
        val cityLatLng = LatLng(cityCenter.lat, cityCenter.long)
        // The distance is measured from the starting position, not from where the user may already
        // have panned the camera, to the city center.
        val distance = haversineDistance(initialPosition, cityLatLng)
        // Recentering happens only when the city center is more than 50.0 away, in
        // haversineDistance's units. A starting point within that distance leaves the camera
        // alone.
        if (distance > 50.0) {
            // animate suspends until the 500 ms move ends, so the lookup below starts only after
            // the camera reaches the city center at zoom 15.
            cameraState.animate(
                update = CameraUpdateFactory.newLatLngZoom(cityLatLng, 15f),
                durationMs = 500,
            )
            // Re-fetch address for city center
            lookUpAddress(cityLatLng)
        }
    }

    // ---- UI ----
    Column(modifier = Modifier.fillMaxSize()) {
        // Map + overlays in a Box
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Zoom is limited to 10 through 20. The my-location layer and its button appear only
            // with location permission. onMapLoaded is the only place mapLoaded is set, which
            // unblocks the recentering effect.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraState,
                properties = MapProperties(
                    isMyLocationEnabled = hasLocationPermission,
                    maxZoomPreference = 20f,
                    minZoomPreference = 10f,
                ),
                uiSettings = MapUiSettings(
                    compassEnabled = true,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = hasLocationPermission,
                    zoomControlsEnabled = true,
                ),
                mapColorScheme = if (isDarkMode) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT,
                onMapLoaded = { mapLoaded = true },
            )

            // Center pin overlay
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The label switches between the start and destination strings according to
                // isStartLocation. The pin lifts while the camera is moving.
                LocationPin(
                    isDragging = isUserDragging,
                    label = if (isStartLocation) stringResource(R.string.map_picker_start) else stringResource(R.string.map_picker_destination),
                )
            }

            // Top bar overlay
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Closing here calls onDismiss directly, so no location is delivered.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(Color.White, CircleShape),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close map picker",
                            tint = Color.Black,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }

                // Separates the close button from the address card in the top overlay column.
                Spacer(modifier = Modifier.height(12.dp))

                // Address card overlay below top bar
                AddressCard(
                    currentAddress = currentAddress,
                    isLoading = isLoadingAddress,
                )
            }
        }

        // "Select Location" button in normal layout below the map
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LannovikTheme.colors.bgDrawer)
                .padding(16.dp)
                .navigationBarsPadding(),
        ) {
            // Confirming needs a finished lookup with a non-null address for the current camera
            // target. onLocationSelected runs
            // before onDismiss, so the result is delivered before the picker starts hiding.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.map_picker_select_location),
                enabled = !isLoadingAddress && currentAddress != null &&
                        addressPosition == cameraState.position.target,
                onClick = {
                    val latLng = cameraState.position.target
                    val finalAddress = currentAddress ?: ""
                    onLocationSelected(
                        prepareDumbResultForUserLocation(
                            latLng.latitude,
                            latLng.longitude,
                            finalAddress,
                        )
                    )
                    onDismiss()
                },
            )
        }
    }
}

/**
 * Pin marker with a label, centered on the map.
 * Lifts up while the map is moving.
 */
@Composable
private fun LocationPin(
    isDragging: Boolean,
    label: String,
    modifier: Modifier = Modifier,
) {
    // While the camera moves, the pin body rises 12 dp over 150 ms. The shadow below it does not
    // move, which makes the pin look lifted.
    val liftOffset = animateDpAsState(
        targetValue = if (isDragging) (-12).dp else 0.dp,
        animationSpec = tween(150),
        label = "pin_offset",
    )

    // The shadow shrinks to 60% of its size while the pin is raised and returns to full size when
    // it drops.
    val shadowScale = animateFloatAsState(
        targetValue = if (isDragging) 0.6f else 1f,
        animationSpec = tween(150),
        label = "shadow_scale",
    )

    // The shadow fades from 0.3 to 0.15 opacity while the pin is raised, at the same 150 ms pace
    // as the lift and scale.
    val shadowAlpha = animateFloatAsState(
        targetValue = if (isDragging) 0.15f else 0.3f,
        animationSpec = tween(150),
        label = "shadow_alpha",
    )

    // The whole pin stack is shifted 24 dp up from the center of its box, which moves the pin dot
    // and shadow up from the exact middle of the map.
    Column(
        modifier = modifier.offset(y = (-24).dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Pin body
        Column(
            modifier = Modifier.offset(y = liftOffset.value),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Label pill above pin
            Box(
                modifier = Modifier
                    .shadow(4.dp, RoundedCornerShape(8.dp))
                    .background(
                        LannovikTheme.colors.fgAccent,
                        RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // The label is white on the accent-colored pill and stays on one centered line
                // unless the text is too long.
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
            }

            // Triangle pointer
            Box(
                modifier = Modifier
                    .width(12.dp)
                    .height(8.dp)
                    .clip(TriangleShape())
                    .background(LannovikTheme.colors.fgAccent),
            )

            // Leaves a small gap between the triangle pointer and the pin dot.
            Spacer(Modifier.height(2.dp))

            // Pin dot
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .shadow(2.dp, CircleShape)
                    .background(
                        LannovikTheme.colors.fgAccent,
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The white inner dot sits centered inside the 16 dp accent circle, so the pin dot
                // reads as a ring.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(Color.White, CircleShape),
                )
            }
        }

        // Keeps the shadow ellipse slightly below the pin body. Only the body moves with
        // liftOffset.
        Spacer(Modifier.height(4.dp))

        // Shadow ellipse
        Box(
            modifier = Modifier
                .size(24.dp, 8.dp)
                .graphicsLayer {
                    // The animated values are read inside the graphicsLayer block, so changes
                    // update the layer without recomposing LocationPin.
                    scaleX = shadowScale.value
                    scaleY = shadowScale.value
                    alpha = shadowAlpha.value
                }
                .background(Color.Black, RoundedCornerShape(50)),
        )
    }
}

/**
 * Card showing the address of the map center.
 */
@Composable
private fun AddressCard(
    currentAddress: String?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The shadow is drawn with the same 12 dp rounded shape as the card, so it follows the card's
    // corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(6.dp, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = LannovikTheme.colors.bgDrawer),
    ) {
        // Lays out the accent marker, a gap, and the text column, which takes the remaining width
        // through weight.
        Row(
            modifier = Modifier
                .padding(14.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Marker dot
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(
                        LannovikTheme.colors.fgAccent.copy(alpha = 0.15f),
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A solid 12 dp accent dot centered on a 36 dp circle of the same color at 15%
                // opacity.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(LannovikTheme.colors.fgAccent, CircleShape),
                )
            }

            // Keeps the address text 12 dp clear of the marker circle.
            Spacer(Modifier.width(12.dp))

            // Address text
            Column(modifier = Modifier.weight(1f)) {
                // The caption above the address is always shown, whether an address is loading,
                // found or missing.
                Text(
                    text = stringResource(R.string.map_picker_selected_location),
                    style = MaterialTheme.typography.labelSmall,
                    color = LannovikTheme.colors.fgDefault70,
                )
                Spacer(Modifier.height(2.dp))
                // While loading, the spinner and searching text take the place of any previous
                // address, so an address from an earlier camera position is never shown
                // mid-lookup.
                if (isLoading) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                            color = LannovikTheme.colors.fgAccent,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.map_picker_searching),
                            style = MaterialTheme.typography.bodyMedium,
                            color = LannovikTheme.colors.fgDefault70,
                        )
                    }
                } else {
                    // With no address, the move-the-map hint is shown in the dimmed color and
                    // normal weight. A found address uses the default color and medium weight and
                    // is cut to two lines with an ellipsis.
                    Text(
                        text = currentAddress ?: stringResource(R.string.map_picker_move_map_hint),
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (currentAddress != null)
                            LannovikTheme.colors.fgDefault
                        else
                            LannovikTheme.colors.fgDefault70,
                        fontWeight = if (currentAddress != null)
                            FontWeight.Medium
                        else
                            FontWeight.Normal,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
