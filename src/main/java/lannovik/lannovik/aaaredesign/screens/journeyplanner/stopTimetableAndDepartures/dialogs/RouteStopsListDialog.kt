/*
 * Shows the stop-by-stop route of one departure as a full-screen panel: a header, an optional map
 * and a scrollable list of stops. TripRouteDetailsScreen chooses between loading, error, empty and
 * content states and passes the same stops and currentStopId to both TripRouteMap and
 * TripStopsList. Each of those two works out the current position on its own as the index of the
 * first stop whose stopId matches, or -1 when none does. Stops before that index are drawn as
 * passed: grey and faded on the map, with their own track colours in the list.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState

import kotlin.math.max

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.Departure
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TripDetails
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createEndMarker
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createStartMarker
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createStopMarker
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.containers.ErrorContent
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.parseDepartureTime

/**
 * Draws the trip on a map. Gray and accent polylines split at the current stop, with start, end
 * and intermediate markers. When the map finishes loading, the camera fits every stop.
 */
@Composable
private fun TripRouteMap(
    trips: List<TripDetails>,
    stopId: String?,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    val appViewModel: LannovikActivityViewModel = LocalUserState.current
    val state by appViewModel.currentTheme.collectAsState()
    val systemDark = isSystemInDarkTheme()
    // The night check is true for the NIGHTFALL theme, or for the UNKNOWN theme while the system
    // is in dark mode. It picks the map colour scheme and is passed to every intermediate stop
    // marker.
    val isNight by remember {
        derivedStateOf {
            state.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName ||
                (state.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName && systemDark)
        }
    }
    val accentColor = LannovikTheme.colors.bgAccent

    // Points keep the order of trips, so the indices of points and trips refer to the same stop
    // throughout this function.
    val points = remember(trips) { trips.map { LatLng(it.lat, it.lon) } }
    // The index is -1 when no stop matches, including a null stopId with no matching stop. Every
    // branch below treats -1 as "nothing passed yet".
    val currentIndex = remember(trips, stopId) { trips.indexOfFirst { it.stopId == stopId } }
    val passedPoints = remember(points, currentIndex) {
        // The passed part runs from the first stop up to and including the current one. For 5
        // points and currentIndex 2, subList(0, 3) gives points 0..2. When the index is 0 or -1
        // the list is empty, so no grey line is drawn.
        if (currentIndex > 0) points.subList(0, minOf(currentIndex + 1, points.size)) else emptyList()
    }
    val futurePoints = remember(points, currentIndex) {
        // The future part starts at the current point, so it shares that point with the passed
        // part and the two lines join. For currentIndex 2 of 5 it is points 2..4. With -1 it is
        // the whole route.
        if (currentIndex in 0..<points.size) points.subList(currentIndex, points.size) else points
    }
    val alphaPassed = 0.5f
    var isMapLoaded by remember { mutableStateOf(false) }

    // The initializer runs only on first composition. It centres on the current stop, or on the
    // first stop when none matches, at zoom 13. With no trips the default camera position stays.
    val cameraPositionState = rememberCameraPositionState {
        val current = if (currentIndex >= 0) trips[currentIndex] else trips.firstOrNull()
        if (current != null) position = CameraPosition.fromLatLngZoom(LatLng(current.lat, current.lon), 13f)
    }

    // The effect waits for onMapLoaded so the map has been laid out before a bounds update is
    // applied. It runs again when trips change. One stop gives no area to fit, so at least two are
    // needed. Any exception from building or animating is swallowed, and the camera keeps its
    // initial position.
    LaunchedEffect(isMapLoaded, trips) {
        if (isMapLoaded && trips.size >= 2) {
            try {
                val boundsBuilder = LatLngBounds.builder()
                trips.forEach { boundsBuilder.include(LatLng(it.lat, it.lon)) }
                val bounds = boundsBuilder.build()
                // The padding of 80 is in pixels and keeps edge markers off the map border.
                val update = CameraUpdateFactory.newLatLngBounds(bounds, 80) // padding
                cameraPositionState.animate(update)
            } catch (e: Exception) { /* ignore */ }
        }
    }

    val mapColorScheme = if (isNight) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT
    // All built-in map controls are turned off. The map can still be panned and zoomed by gesture.
    val mapUiSettings = MapUiSettings(
        zoomControlsEnabled = false,
        compassEnabled = false,
        myLocationButtonEnabled = false,
        mapToolbarEnabled = false
    )

    GoogleMap(
        modifier = modifier
            .clip(RoundedCornerShape(0.dp)),
        cameraPositionState = cameraPositionState,
        uiSettings = mapUiSettings,
        onMapLoaded = { isMapLoaded = true },
        mapColorScheme = mapColorScheme
    ) {
        // A polyline needs at least two points. A current index of 0 or -1 leaves this list empty,
        // so the grey segment is skipped.
        if (passedPoints.size >= 2) {
            Polyline(
                points = passedPoints,
                color = Color.Gray.copy(alpha = alphaPassed),
                width = 10f,
            )
        }

        if (futurePoints.size >= 2) {
            Polyline(
                points = futurePoints,
                color = accentColor,
                width = 12f
            )
        }

        // The start marker uses the first trip's name. The anchor (0.5, 1) puts the bottom centre
        // of the icon on the coordinate.
        points.firstOrNull()?.let { start ->
            Marker(
                state = MarkerState(start),
                title = trips.first().stopName,
                anchor = Offset(0.5f, 1f),
                icon = createStartMarker(ctx)
            )
        }
        // The end marker is drawn only when there are at least two points, so a single-stop trip
        // shows only the start icon.
        if (points.size > 1) {
            points.lastOrNull()?.let { end ->
                Marker(
                    state = MarkerState(end),
                    title = trips.last().stopName,
                    anchor = Offset(0.5f, 1f),
                    icon = createEndMarker(ctx)
                )
            }
        }

        // The first and last stops are skipped because they already have start and end markers.
        // Example with currentIndex 3: stops 1 and 2 are grey at alpha 0.5, stop 3 is accent at
        // alpha 1, and later stops are accent at 0.8. With -1 every intermediate stop counts as
        // not passed.
        trips.forEachIndexed { i, t ->
            if (i != 0 && i != trips.lastIndex) {
                val isCurrent = t.stopId == stopId
                val passed = currentIndex >= 0 && i < currentIndex
                val color = if (isCurrent) accentColor else if (!passed) accentColor else Color.Gray
                Marker(
                    state = MarkerState(position = LatLng(t.lat, t.lon)),
                    title = t.stopName,
                    snippet = t.departureTime.parseDepartureTime()?.formatDisplayTime(),
                    anchor = Offset(0.5f, 0.5f),
                    icon = createStopMarker(ctx, isNight, color, null),
                    alpha = if (passed) alphaPassed else if (isCurrent) 1f else 0.8f
                )
            }
        }

        // The current stop is drawn again with zIndex 1 so it sits above the neighbouring stop
        // markers. This happens only when it lies strictly between the first and last stops; those
        // two already show start and end icons.
        if (currentIndex > 0 && currentIndex < trips.lastIndex) {
            trips.getOrNull(currentIndex)?.let { cur ->
                Marker(
                    state = rememberUpdatedMarkerState(position = LatLng(cur.lat, cur.lon)),
                    title = cur.stopName,
                    snippet = cur.departureTime.parseDepartureTime()?.formatDisplayTime(),
                    anchor = Offset(0.5f, 0.5f),
                    icon = createStopMarker(ctx, isNight, accentColor, null),
                    zIndex = 1f
                )
            }
        }
    }
}

/**
 * Full-screen route details for one departure. The content area shows, in order of priority, a
 * loading overlay, an error with retry, a no-data message, or the map followed by the stop list.
 * Loading wins over an error, and an error wins over stops.
 */
@Composable
fun TripRouteDetailsScreen(
    departure: Departure,
    stops: List<TripDetails>,
    currentStopId: String?,
    isLoading: Boolean,
    errorMessage: String?,
    onBack: () -> Unit,
    onRetry: () -> Unit
) {
    // The system back action calls the same onBack as the header arrow.
    BackHandler { onBack() }

    val colors = LannovikTheme.colors
    var showMap by remember { mutableStateOf(true) } // mapa domyślnie pokazana

    // The click handler does nothing and has no indication, so taps are consumed without a ripple.
    Box(
        Modifier
            .fillMaxSize()
            .background(colors.bgColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}, // absorbujemy kliknięcia
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(colors.bgDrawer)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Nagłówek
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zamknij", tint = colors.fgDefault)
                }
                // The route badge is left out when route is an empty string, and the headsign
                // column takes the freed width.
                if (departure.route.isNotEmpty()) {
                    Box(
                        Modifier
                            .size(36.dp)
                            .background(colors.bgAccent, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(departure.route, color = Color.White, fontWeight = FontWeight.Bold, style = bodyMedium, fontSize = 14.sp)
                    }
                }
                // Weight 1 lets the headsign fill the space between the badge and the map toggle,
                // truncating with an ellipsis.
                Column(Modifier.weight(1f)) {
                    Text(
                        departure.headsign,
                        style = bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = colors.fgDefault,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Przełącznik mapy
                if (stops.isNotEmpty()) {
                    // The toggle only flips local state. Its tint shows whether the map is
                    // visible. It is hidden when there are no stops, because no map is drawn then.
                    IconButton(onClick = { showMap = !showMap }) {
                        Icon(
                            Icons.Default.Map,
                            contentDescription = "Mapa",
                            tint = if (showMap) colors.bgAccent else colors.fgDefault
                        )
                    }
                }
            }
            HorizontalDivider(color = colors.fgSecondary70.copy(alpha = 0.2f))

            // Treść
            when {
                isLoading -> {
                    // Each state box uses weight 1 so it fills the height left below the header
                    // and divider.
                    BusFullScreenOverlay(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                    )
                }
                errorMessage != null -> {
                    ErrorContent(message = errorMessage, onRetry = onRetry, modifier = Modifier.fillMaxSize().weight(1f))
                }
                stops.isEmpty() -> {
                    Box(Modifier
                        .fillMaxSize()
                        .weight(1f), contentAlignment = Alignment.Center) {
                        Text(stringResource(R.string.noData), style = body, color = colors.fgDefault50)
                    }
                }
                else -> {
                    // Mapa (jeżeli włączona)
                    if (showMap) {
                        // The map has a fixed 220.dp height. The list under it gets the rest of
                        // the column through its weight.
                        TripRouteMap(
                            trips = stops,
                            stopId = currentStopId,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(220.dp)
                        )
                    }
                    // Lista przystanków
                    TripStopsList(
                        stops = stops,
                        currentStopId = currentStopId,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * A lazy list of the trip's stops. It finds the current stop's index and, once, scrolls so the
 * current stop sits near the top. Each row is drawn by TripStopsListItemLambda.
 */
@Composable
private fun TripStopsList(
    stops: List<TripDetails>,
    currentStopId: String?,
    modifier: Modifier = Modifier
) {
    // This is the same rule as the map: the first matching stopId wins, and the result is -1 when
    // none matches.
    val currentIndex = remember(stops, currentStopId) {
        stops.indexOfFirst { it.stopId == currentStopId }
    }
    val colors = LannovikTheme.colors
    val accentColor = colors.bgAccent
    // The derived colours are alpha tints of the theme colours: 35% accent, 25% and 40% of the
    // secondary foreground.
    val lineColor = colors.bgAccent.copy(alpha = 0.35f)
    val lineGray = colors.fgSecondary70.copy(alpha = 0.25f)
    val separatorLine = colors.fgSecondary70.copy(alpha = 0.40f)
    val listState = rememberLazyListState()

    // The effect re-runs only when the index changes. The list scrolls to the stop before the
    // current one so one earlier stop stays in view, for example item 4 when currentIndex is 5.
    // Index 0 is already at the top, and -1 causes no scroll.
    LaunchedEffect(currentIndex) {
        if (currentIndex > 0) {
            val targetIndex = max(currentIndex - 1, 0)
            listState.animateScrollToItem(targetIndex)
        }
    }

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Keys must be unique within a lazy list. Combining stopId with orderNumber keeps a stop
        // that appears twice in the trip distinct. The call returns a function, which is applied
        // at once to this item scope and index. passedTrackColor gets the 35% accent tint,
        // futureTrackColor the 25% grey, and passedDotColor the 40% tint.
        itemsIndexed(stops, key = { _, stop -> "${stop.stopId}_${stop.orderNumber}" }) { index, stop ->
            TripStopsListItemLambda(
                items = stops,
                currentStopId = currentStopId,
                currentIndex = currentIndex,
                accentColor = accentColor,
                stops = stops,
                passedTrackColor = lineColor,
                futureTrackColor = lineGray,
                passedDotColor = separatorLine,
            )(this, index)
        }
    }
}
