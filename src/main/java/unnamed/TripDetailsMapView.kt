/*
 * Draws a planned public-transport trip on a Google map and wraps that map in an animated,
 * back-aware trip-details screen. GoogleMapView decodes each trip node's encoded path into a
 * colored polyline. It then derives stop markers by snapping node endpoints and listed
 * intermediate stops onto those polylines, and fits the camera to the whole route once the map
 * reports it has loaded. The private haversine and projection helpers supply the distance tests
 * used to snap and merge stops, and createVehicleMarker builds the bitmap for the optional live
 * vehicle position. TripDetailsMapView owns the sheet, ticket-activation loading and back-gesture
 * state and hands them, with the trip, to TripDetailsMapViewContent for rendering.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.repository.CombinedTicketsResult
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.CancellationException
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.appManagers.ActivationEvent
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.JourneyTripResponse
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.RouteSegment
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.VehiclePosition
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createEndMarker
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createRouteLabel
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createStartMarker
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.createStopMarker
import lannovik.lannovik.aaaredesign.screens.journeyplanner.components.tripDetails.TicketState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme.AppTheme
import lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils.JourneyPlannerUtils

/**
 * Renders the trip map. Every derived list is remembered against the response, so a new
 * JourneyTripResponse rebuilds segments and markers while recompositions for other reasons reuse
 * them. Map layers follow the order of the calls inside the GoogleMap content block: polylines,
 * snapped major stops, route labels, start and end pins, intermediate stops, then the vehicle.
 */
@Composable
internal fun GoogleMapView(
    response: JourneyTripResponse,
    vehiclePositions: VehiclePosition? = null,
    topBarHeight: Dp = 10.dp,
    modifier: Modifier = Modifier,
) {

    // The composition local is cast to the activity view model; the cast throws if a provider of
    // another type is supplied.
    val zbViewModel = LocalUserState.current as LannovikActivityViewModel


    // Only read when the trip has no usable first node, to centre the camera on the city.
    val city by zbViewModel.appCityManger.currentCity.collectAsStateWithLifecycle()

    val systemDarkTheme = isSystemInDarkTheme()

    val currentTheme = zbViewModel.currentTheme.collectAsState()

    // Maps the chosen app theme to a dark flag: NIGHTFALL is dark, UNKNOWN follows the system
    // setting read above, and every other theme is light. The flag drives walking-line colors,
    // stop marker icons and the map color scheme.
    val isDarkTheme by remember {
        derivedStateOf {
            when (currentTheme.value.themeName) {
                AppTheme.NIGHTFALL.themeName -> true
                AppTheme.UNKNOWN.themeName -> systemDarkTheme
                else -> false
            }
        }
    }


    // Set to true by onMapLoaded; the camera-fit effect below waits for it, so bounds are only
    // applied once the map has loaded.
    val mapLoaded = remember { mutableStateOf(false) }

    // Initial camera target at zoom 12. It is the first node's origin when present, otherwise the
    // current city's centre, otherwise the fixed fallback coordinates. It is recomputed only when
    // the response changes.
    val defaultLocation = remember(response) {
        val firstNode = response.nodes.firstOrNull()
        if (firstNode?.from != null) {
            // Use the starting point of the trip
            CameraPosition.fromLatLngZoom(
                LatLng(firstNode.from.lat, firstNode.from.lon), 12f
            )
        } else {
            // Fall back to city center if no trip data
            val cityCenter = city?.location?.cityCenterPoint
            val defaultLat = cityCenter?.lat ?: 52.2297 // Warsaw as last resort
            val defaultLng = cityCenter?.long ?: 21.0122
            CameraPosition.fromLatLngZoom(
                LatLng(defaultLat, defaultLng), 12f
            )
        }
    }

    // The initializer runs once, so later changes to defaultLocation do not move the camera;
    // repositioning is done by the bounds animation effect instead.
    val cameraPositionState = rememberCameraPositionState {
        position = defaultLocation
    }

    val context = LocalContext.current

    // Either fine or coarse permission is enough to enable the my-location layer and button. The
    // check runs once, when this composable first enters composition.
    val hasLocationPermission = remember {
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Extract route segments from the trip response
    val routeSegments = remember(response) {
        // Builds one RouteSegment per node whose path decodes to at least one point. Walking
        // segments get index -1 and a fixed blue shade. Each transit segment takes the next
        // palette color and an index equal to its position among transit segments. Example: nodes
        // WALK, BUS, WALK, TRAM give indices -1, 0, -1, 1, with BUS using getColorForStep(0) and
        // TRAM using getColorForStep(1).
        val segments = mutableListOf<RouteSegment>()
        // Counts transit segments only, so walking legs do not consume palette colors.
        var colorIndex = 0

        response.nodes.forEachIndexed { _, node ->
            try {
                // Decodes the encoded polyline string. A node that throws during decoding is
                // dropped by the catch below instead of failing the whole map.
                val points = PolyUtil.decode(node.path)

                if (points.isNotEmpty()) {
                    // The mode comparison is case-insensitive here and in every other WALK check
                    // that uppercases the mode.
                    val isWalkingSegment = node.mode.uppercase() == "WALK"

                    val routeColor = if (isWalkingSegment) {
                        // Blue for walking segments
                        if (isDarkTheme) Color(0xFF90CAF9) else Color(0xFF2196F3)
                    } else {
                        // Use a different color for each public transport segment
                        val color = JourneyPlannerUtils.getColorForStep(colorIndex)
                        // Incremented after the color is taken, so the index stored below is
                        // colorIndex - 1, the zero-based transit position.
                        colorIndex++
                        color
                    }

                    // Walking segments carry no route name, which keeps them out of route labels
                    // and intermediate-stop matching later.
                    segments.add(
                        RouteSegment(
                            points = points,
                            mode = node.mode,
                            color = routeColor,
                            routeName = if (isWalkingSegment) null else node.routeName,
                            index = if (isWalkingSegment) -1 else colorIndex - 1
                        )
                    )
                }
            } catch (_: Exception) {
                // Nodes whose path cannot be decoded are skipped
            }
        }

        segments
    }

    // Extract start and end points
    val startPoint = remember(response) {
        // Start and end pins use the raw coordinates of the first node's origin and the last
        // node's destination, not points snapped to a path. Either is null when the node list is
        // empty.
        response.nodes.firstOrNull()?.from?.let { LatLng(it.lat, it.lon) }
    }

    val endPoint = remember(response) {
        response.nodes.lastOrNull()?.to?.let { LatLng(it.lat, it.lon) }
    }

    // Find key stops along the route for custom marker with color-coded boundaries
    // Each stop is associated with the routes that actually use it
    val majorStops = remember(response, routeSegments) {
        // Produces a list of (position, name, colors) triples, one per distinct stop, where colors
        // holds each transit segment color seen at that stop in first-seen order.
        val stopsMap = mutableMapOf<LatLng, Pair<String, MutableList<Color>>>()

        // Step 1: Build a map of unique stop coordinates -> name (from trip response)
        val stopCoordsToNames = mutableMapOf<LatLng, String>()
        // Collects the from and to coordinates of every transit node, keyed by exact LatLng. A
        // later node with the same coordinates overwrites the earlier name, and a missing name
        // becomes an empty string.
        response.nodes.forEach { node ->
            if (node.mode.uppercase() != "WALK") {
                val fromPoint = LatLng(node.from.lat, node.from.lon)
                val toPoint = LatLng(node.to.lat, node.to.lon)
                stopCoordsToNames[fromPoint] = node.from.name ?: ""
                stopCoordsToNames[toPoint] = node.to.name ?: ""
            }
        }

        // Step 2: For each route segment, find stops that match its start/end coordinates
        // We manually check which TripNode this segment corresponds to
        routeSegments.forEach { segment ->
            if (segment.mode.uppercase() != "WALK" && segment.index >= 0) {
                // Find TripNodes that create this segment by matching mode and finding stops
                stopCoordsToNames.forEach { (stopCoord, stopName) ->
                    // Check if this route actually uses this stop (within 100m)
                    val routeUsesThisStop = response.nodes.any { node ->
                        node.mode == segment.mode && (
                            arePointsClose(stopCoord, LatLng(node.from.lat, node.from.lon), 100.0) ||
                            arePointsClose(stopCoord, LatLng(node.to.lat, node.to.lon), 100.0)
                        )
                    }

                    // A collected stop counts for this segment when any node of the same mode
                    // starts or ends within 100 m of it. The test compares mode, not the specific
                    // node behind this segment. A matching stop is then moved to the nearest
                    // vertex of the segment's decoded points.
                    if (routeUsesThisStop) {
                        // Find the closest point on this route's path
                        val closestPointOnPath = findClosestPointOnPath(stopCoord, segment.points)

                        // Check if we already have this stop in our map (within 30m)
                        val existingStop = stopsMap.entries.firstOrNull { (existingCoord, _) ->
                            arePointsClose(existingCoord, closestPointOnPath, 30.0)
                        }

                        // A stop whose snapped vertex lies within 30 m of an already stored stop
                        // is merged into that stop instead of adding a second marker, and the
                        // first stored position is kept.
                        if (existingStop != null) {
                            // Add color to existing stop if not already present
                            if (!existingStop.value.second.contains(segment.color)) {
                                // Colors are deduplicated, so a stop reached by two segments of
                                // the same color still shows that color once.
                                existingStop.value.second.add(segment.color)
                            }
                            // Update name if empty
                            if (existingStop.value.first.isEmpty() && stopName.isNotEmpty()) {
                                // A stop first stored with an empty name takes the first non-empty
                                // name that later merges into it; reassigning an existing key
                                // keeps its place in the map.
                                stopsMap[existingStop.key] = Pair(stopName, existingStop.value.second)
                            }
                        } else {
                            // New unique stop
                            stopsMap[closestPointOnPath] = Pair(stopName, mutableListOf(segment.color))
                        }
                    }
                }
            }
        }

        // mutableMapOf keeps insertion order, so stops are listed in the order they were first
        // found.
        stopsMap.map { (position, nameAndColors) -> Triple(position, nameAndColors.first, nameAndColors.second) }
    }

    // Extract intermediate stops from JourneyTripResponse, snapped to their route paths
    val intermediateStops = remember(response, routeSegments) {
        // Intermediate stops come from each transit node's stops list. Colors are kept in a set,
        // so repeats are dropped automatically.
        val stopsWithColors = mutableMapOf<LatLng, Pair<String, MutableSet<Color>>>()

        // Walking nodes and nodes with a null or empty stops list contribute nothing.
        response.nodes.forEach { node ->
            if (node.mode.uppercase() != "WALK" && !node.stops.isNullOrEmpty()) {
                // Find the matching route segment for this node
                val matchingSegment = routeSegments.firstOrNull { segment ->
                    segment.mode == node.mode &&
                            segment.routeName == node.routeName &&
                            segment.index >= 0
                }

                // The segment is chosen as the first transit segment with the same mode and route
                // name. Two nodes sharing both values therefore snap onto the first one's path.
                if (matchingSegment != null) {
                    // Each stop is projected onto the edges of the segment's path. Stops more than
                    // 150 m from the path come back null, and return@forEach skips only that stop,
                    // not the whole node.
                    node.stops.forEach { stop ->
                        val stopRawPoint = LatLng(stop.lat, stop.lon)

                        // Snap this stop to the closest point on the route path
                        val stopPoint = findPointOnPath(stopRawPoint, matchingSegment.points)

                        // Skip if this stop wasn't matched to the route
                        if (stopPoint == null) return@forEach

                        // Add or update this intermediate stop
                        // Check if we already have a similar stop (within 20m) to avoid duplicates
                        val existingKey = stopsWithColors.keys.firstOrNull {
                            // The merge radius is 20 m by haversine distance, and the first stored
                            // key within range wins.
                            calculateDistance(it, stopPoint) <= 20.0
                        }

                        // The non-null assertions rely on existingKey having just been taken from
                        // this same map's keys.
                        if (existingKey != null) {
                            // Add color to existing stop
                            stopsWithColors[existingKey]!!.second.add(matchingSegment.color)
                            // Update name if it wasn't set before
                            if (stop.name.isNotEmpty() && stopsWithColors[existingKey]!!.first.isEmpty()) {
                                stopsWithColors[existingKey] = Pair(stop.name, stopsWithColors[existingKey]!!.second)
                            }
                        } else {
                            // Create new unique stop entry
                            stopsWithColors[stopPoint] = Pair(stop.name, mutableSetOf(matchingSegment.color))
                        }
                    }
                }
            }
        }

        // Sets become lists so both kinds of stop feed the same color-count marker logic.
        stopsWithColors.map { (position, nameAndColors) -> Triple(position, nameAndColors.first, nameAndColors.second.toList()) }
    }

    // Smoothly animate to fit the trip route when map is ready
    LaunchedEffect(mapLoaded.value, routeSegments) {
        // Reruns whenever the map finishes loading or the segments change. It exits until the map
        // has loaded and at least one segment exists.
        if (!mapLoaded.value || routeSegments.isEmpty()) return@LaunchedEffect

        // Collect all points from all segments
        val allPoints = mutableListOf<LatLng>()
        routeSegments.forEach { segment ->
            allPoints.addAll(segment.points)
        }

        // LatLngBounds.Builder.build needs at least one included point, so an empty list stops
        // here.
        if (allPoints.isEmpty()) return@LaunchedEffect

        // Create bounds that encompass all points
        val bounds = LatLngBounds.builder().apply {
            // Every decoded vertex of every segment, walking legs included, is added, so the
            // fitted view covers the full door-to-door route.
            allPoints.forEach { point ->
                include(point)
            }
        }.build()

        // newLatLngBounds takes its padding in pixels around the bounds.
        try {
            val padding = 100
            val movement = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            cameraPositionState.animate(movement)
        } catch (e: CancellationException) {
            // Coroutine cancellation, for example when the effect's keys change mid-animation, is
            // rethrown so the effect stops instead of running the fallback.
            throw e
        } catch (e: Exception) {
            // Fallback with larger padding
            try {
                // Any other failure of the animated fit falls back to an instant move with 150 px
                // padding. If that also throws, the camera stays at defaultLocation.
                val fallbackMovement = CameraUpdateFactory.newLatLngBounds(bounds, 150)
                cameraPositionState.move(fallbackMovement)
            } catch (e2: Exception) {
                // Both failed - camera remains at default position
            }
        }
    }

    // Zoom is limited to 5 through 20, and the buildings, indoor and traffic layers are off. The
    // content padding keeps map controls and the logo clear of the top bar and the bottom sheet.
    GoogleMap(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { },
        cameraPositionState = cameraPositionState,
        properties = MapProperties(
            isBuildingEnabled = false,
            isIndoorEnabled = false,
            isMyLocationEnabled = hasLocationPermission,
            isTrafficEnabled = false,
            maxZoomPreference = 20f,
            minZoomPreference = 5f
        ),
        uiSettings = MapUiSettings(
            compassEnabled = true,
            mapToolbarEnabled = true,
            zoomControlsEnabled = true,
            myLocationButtonEnabled = hasLocationPermission,
            zoomGesturesEnabled = true
        ),
        mapColorScheme = if (isDarkTheme) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT,
        // Add content padding to move the Google logo above the sheet
        // Top padding accounts for the TopBar overlap (50dp) + topBarHeight
        // Bottom padding moves logo up even when sheet is at rest
        contentPadding = PaddingValues(top = 50.dp + topBarHeight, bottom = 350.dp, start = 16.dp, end = 16.dp),
        onMapLoaded = {
             // Map data loaded
            mapLoaded.value = true
        },) {
        // Walking segments draw thinner (8) dotted lines with gaps of 10; transit segments draw
        // solid lines of width 12 in their segment color.
        routeSegments.forEach { segment ->
            val isWalking = segment.mode.uppercase() == "WALK"

            Polyline(
                points = segment.points,
                color = segment.color,
                width = if (isWalking) 8f else 12f,
                pattern = if (isWalking) listOf(
                    Dot(), Gap(10f)
                ) else null,
            )
        }

        // The icon depends on how many route colors meet at the stop: two or more uses only the
        // first two colors, one uses a single color, and none uses the uncolored variant. The 0.5,
        // 0.5 anchor centres the icon on the snapped point.
        majorStops.forEach { (position, name, colors) ->
            val stopIcon = when (colors.size) {
                in 2..Int.MAX_VALUE -> {
                    createStopMarker(
                        context,
                        isDarkTheme,
                        colors[0],
                        colors.getOrNull(1)
                    )
                }

                1 -> {
                    createStopMarker(
                        context,
                        isDarkTheme,
                        colors[0],
                        null
                    )
                }

                else -> createStopMarker(context, isDarkTheme, null, null)
            }

            Marker(
                state = MarkerState(position = position),
                title = name,
                icon = stopIcon,
                anchor = Offset(0.5f, 0.5f)
            )
        }


        // Add route labels for each segment
        routeSegments.forEach { segment ->
            if (!segment.routeName.isNullOrEmpty() && segment.mode.uppercase() != "WALK") {
                // Place the label at the middle of the segment
                val midIndex = segment.points.size / 2
                // midIndex is half the point count rounded down, so a 5-point path is labelled at
                // point 2 and a 2-point path at point 1.
                if (midIndex < segment.points.size) {
                    Marker(
                        state = MarkerState(position = segment.points[midIndex]),
                        title = segment.routeName,
                        icon = createRouteLabel(
                            context, segment.routeName, segment.color, segment.mode
                        ),

                        )
                }
            }
        }

        // Add start marker
        startPoint?.let {
            // Start and end pins anchor at the bottom centre, so the icon's lower edge sits on the
            // coordinate.
            Marker(
                state = MarkerState(position = it),
                title = "Start",
                icon = createStartMarker(context),
                anchor = Offset(0.5f, 1f)
            )
        }

        // Add end marker
        endPoint?.let {
            Marker(
                state = MarkerState(position = it),
                title = "Meta",
                icon = createEndMarker(context),
                anchor = Offset(0.5f, 1f)
            )
        }

        // Add intermediate stops
        val darkTheme = isDarkTheme
        // Uses the same color-count rule as the major stops, but at 0.8 alpha. The theme flag is
        // read into a local once before the loop.
        intermediateStops.forEach { (position, name, colors) ->
            val stopIcon = when (colors.size) {
                in 2..Int.MAX_VALUE -> {
                    createStopMarker(
                        context,
                        darkTheme,
                        colors[0],
                        colors.getOrNull(1)
                    )
                }

                1 -> {
                    createStopMarker(
                        context,
                        darkTheme,
                        colors[0],
                        null
                    )
                }

                else -> {
                    createStopMarker(
                        context,
                        darkTheme,
                        null,
                        null
                    )
                }
            }
            // Slightly transparent compared to major stop markers
            Marker(
                state = MarkerState(position = position),
                title = name,
                icon = stopIcon,
                alpha = 0.8f,
                anchor = Offset(0.5f, 0.5f)
            )
        }

        // The vehicle marker takes the color of the first transit segment, or Color.Blue when the
        // trip has none. It is rotated by the reported bearing in degrees.
        vehiclePositions?.let { userLoc ->
            val routeColor = routeSegments.firstOrNull { it.index >= 0 }?.color
                ?: Color.Blue


            Marker(
                state = MarkerState(position = LatLng(userLoc.latitude, userLoc.longitude)),
                title = context.getString(R.string.vehicle_approximate_position),
                icon = createVehicleMarker(context, routeColor),
                rotation = userLoc.bearing.toFloat(),
                anchor = Offset(0.5f, 0.5f)
            )
        }
    }
}

/**
 * Haversine test. It converts the latitude and longitude differences to radians, combines them
 * into the half-chord value a, turns that into the central angle c and scales by a 6,371 km Earth
 * radius. Example: points 0.001° of latitude apart give c ≈ 1.745e-5 rad, about 111 m, which fails
 * a 100 m threshold but passes 150 m.
 */
private fun arePointsClose(point1: LatLng, point2: LatLng, thresholdMeters: Double): Boolean {
    val earthRadius = 6371000.0

    val dLat = Math.toRadians(point2.latitude - point1.latitude)
    val dLng = Math.toRadians(point2.longitude - point1.longitude)

    val a = kotlin.math.sin(dLat / 2).let { it * it } +
            kotlin.math.cos(Math.toRadians(point1.latitude)) *
            kotlin.math.cos(Math.toRadians(point2.latitude)) *
            kotlin.math.sin(dLng / 2).let { it * it }

    val c = 2 * kotlin.math.atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
    val distance = earthRadius * c

    return distance <= thresholdMeters
}

/**
 * Returns the path vertex nearest the stop, not a point between vertices. With an empty path the
 * loop never runs and the stop itself is returned. Ties keep the earlier vertex because the
 * comparison is strict.
 */
private fun findClosestPointOnPath(stopPoint: LatLng, path: List<LatLng>): LatLng {
    // Use the first point as default if path is empty
    var closestPoint = path.firstOrNull() ?: stopPoint
    var minDistance = Double.MAX_VALUE

    for (pathPoint in path) {
        // Inline distance calculation
        val earthRadius = 6371000.0
        val dLat = Math.toRadians(pathPoint.latitude - stopPoint.latitude)
        val dLng = Math.toRadians(pathPoint.longitude - stopPoint.longitude)

        val a = kotlin.math.sin(dLat / 2).let { it * it } +
                kotlin.math.cos(Math.toRadians(stopPoint.latitude)) *
                kotlin.math.cos(Math.toRadians(pathPoint.latitude)) *
                kotlin.math.sin(dLng / 2).let { it * it }

        val c = 2 * kotlin.math.atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
        val distance = earthRadius * c

        if (distance < minDistance) {
            minDistance = distance
            closestPoint = pathPoint
        }
    }
    return closestPoint
}

/**
 * Same haversine formula as arePointsClose, but returns the distance in metres; it serves the 20 m
 * merge and the 150 m path cut-off.
 */
private fun calculateDistance(point1: LatLng, point2: LatLng): Double {
    val earthRadius = 6371000.0

    val dLat = Math.toRadians(point2.latitude - point1.latitude)
    val dLng = Math.toRadians(point2.longitude - point1.longitude)

    val a = kotlin.math.sin(dLat / 2).let { it * it } +
            kotlin.math.cos(Math.toRadians(point1.latitude)) *
            kotlin.math.cos(Math.toRadians(point2.latitude)) *
            kotlin.math.sin(dLng / 2).let { it * it }

    val c = 2 * kotlin.math.atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))

    return earthRadius * c
}

/**
 * Projects a point onto a segment by treating latitude and longitude as flat x/y degrees, clamping
 * the parameter t to the segment. Example: start (0,0), end (0,2) and point (1,1) give t = 2/4 =
 * 0.5, returning (0,1). Point (0,3) gives t = 1.5, clamped to 1, returning the end (0,2).
 */
private fun projectOnSegment(point: LatLng, segStart: LatLng, segEnd: LatLng): LatLng {
    val dLat = segEnd.latitude - segStart.latitude
    val dLng = segEnd.longitude - segStart.longitude
    // A zero-length segment would divide by zero, so its start is returned directly.
    if (dLat == 0.0 && dLng == 0.0) return segStart
    val t = (((point.latitude - segStart.latitude) * dLat + (point.longitude - segStart.longitude) * dLng) /
             (dLat * dLat + dLng * dLng)).coerceIn(0.0, 1.0)
    return LatLng(segStart.latitude + t * dLat, segStart.longitude + t * dLng)
}

/**
 * Snaps a stop onto the nearest point of any edge of the path, measuring each projected candidate
 * with the haversine distance. It returns null for paths of fewer than two points or when the best
 * candidate is more than 150 m away. Earlier edges win ties.
 */
private fun findPointOnPath(stopPoint: LatLng, path: List<LatLng>): LatLng? {
    if (path.size < 2) return null

    var closestPoint: LatLng? = null
    var minDistance = Double.MAX_VALUE

    // Check every segment, not just vertices
    for (i in 0 until path.size - 1) {
        val projected = projectOnSegment(stopPoint, path[i], path[i + 1])
        val distance = calculateDistance(stopPoint, projected)
        if (distance < minDistance) {
            minDistance = distance
            closestPoint = projected
        }
    }

    // If the stop is too far from any segment (>150m), it's not on this route
    return if (minDistance <= 150.0) closestPoint else null
}

/**
 * Creates a custom marker for vehicle position display with route color
 */
fun createVehicleMarker(context: Context, routeColor: Color): BitmapDescriptor {
    // Draws an 80 by 80 bitmap centred at (40, 40), in layers that each paint over the one before.
    // The layers are a blurred black shadow shifted by 4 and 6 px, a white disc of radius 34, a
    // gradient disc of radius 30, a white-tinted bus icon 40 px square at offset 20, and a
    // translucent route-colored ring.
    val size = 80 // Base size for the marker
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Setup paint for shadow
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.BLACK
        // An alpha of 80 out of 255 keeps the shadow mostly transparent.
        alpha = 80
        maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
    }

    val centerX = size / 2f
    val centerY = size / 2f
    val radius = (size / 2f) - 10f

    // Draw shadow
    canvas.drawCircle(centerX + 4f, centerY + 6f, radius, shadowPaint)

    // Setup paint for white background
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.FILL
    }

    // Draw background circle
    val backgroundRadius = centerX - 6f
    canvas.drawCircle(centerX, centerY, backgroundRadius, backgroundPaint)

    // Setup gradient paint
    val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The gradient runs from the route color mixed halfway toward white, through the plain
        // route color at the midpoint, to the route color at 60% brightness at the edge. CLAMP
        // repeats the outer color beyond the radius.
        shader = RadialGradient(
            backgroundRadius, backgroundRadius, centerX - 8f,
            intArrayOf(
                blendWithWhite(routeColor.toArgb(), 0.5f),
                routeColor.toArgb(),
                darkenColor(routeColor.toArgb(), 0.6f)
            ),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    // Draw gradient circle
    canvas.drawCircle(centerX, centerY, radius, gradientPaint)

    // If the drawable cannot be loaded, the marker is drawn without the icon.
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_bus)

    drawable?.let {
        // Set size for bus icon
        val iconSize = (size * 0.5f).toInt()
        val iconLeft = (size - iconSize) / 2
        val iconTop = (size - iconSize) / 2
        // A drawable paints into its bounds, so these must be set before draw.
        it.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize)

        // Tint the drawable white
        it.setTint(android.graphics.Color.WHITE)

        // Draw the bus icon
        it.draw(canvas)
    }

    // Add a translucent border in the route color
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = routeColor.toArgb()
        // Alpha is set after the color, so the ring's alpha is 60 whatever the route color's own
        // alpha was.
        alpha = 60
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    // A radius of 38 with a 4 px stroke centred on the circle puts the ring between 36 and 40, at
    // the bitmap's edge.
    canvas.drawCircle(centerX, centerY, centerX - 2f, borderPaint)


    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Moves each RGB channel linearly toward 255 by factor; the input alpha is dropped, and rgb
 * returns an opaque color. Example: a channel of 100 with factor 0.5 gives 50 + 127.5 = 177.5,
 * truncated to 177.
 */
private fun blendWithWhite(color: Int, factor: Float): Int {
    val r = (android.graphics.Color.red(color) * (1 - factor) + 255 * factor).toInt()
    val g = (android.graphics.Color.green(color) * (1 - factor) + 255 * factor).toInt()
    val b = (android.graphics.Color.blue(color) * (1 - factor) + 255 * factor).toInt()
    return android.graphics.Color.rgb(r, g, b)
}


/**
 * Scales each RGB channel by factor and returns an opaque color; factor 0.6 turns a channel of 200
 * into 120.
 */
private fun darkenColor(color: Int, factor: Float): Int {
    val r = (android.graphics.Color.red(color) * factor).toInt()
    val g = (android.graphics.Color.green(color) * factor).toInt()
    val b = (android.graphics.Color.blue(color) * factor).toInt()
    return android.graphics.Color.rgb(r, g, b)
}

/**
 * Hosts the trip map screen. It keeps the purchase-view and ticket state across configuration
 * changes, turns ticket activation events into a loading flag, intercepts back gestures while
 * visible, and slides the content in and out over 300 ms.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripDetailsMapView(
    navController: NavHostController,
    tripResponse: JourneyTripResponse?,
    originText: String?,
    destinationText: String?,
    isVisible: Boolean,
    ticketAlreadyValid: Pair<Boolean, Boolean> = false to false,
    ticketState: TicketState = TicketState.NoTicket,
    openPaymentOptionsOnFirstOpen: Boolean = false,
    groupPriceAndOptions: Pair<CombinedTicketsResult?, List<TicketTypeEntity>> = null to emptyList(),
    vehiclePosition: VehiclePosition? = null,
    onTicketActivated: (VariousTicketEntity) -> Unit = {},
    onDismiss: () -> Unit,
    onBackPressed: () -> Unit,
) {

    // State to control map view visibility with animation
    val showTicketPurchaseView = rememberSaveable {
        // rememberSaveable seeds this from openPaymentOptionsOnFirstOpen only the first time, so
        // later changes to that parameter do not reset it.
        mutableStateOf(openPaymentOptionsOnFirstOpen)
    }

    // Likewise captures ticketState once; the raw ticketState parameter is also passed down
    // separately below.
    val currentTicketState = rememberSaveable {
        mutableStateOf(ticketState)
    }

    val appManager =
        (LocalUserState.current as LannovikActivityViewModel).appJpTicketActivationManager
    // Collected with ActivationIdle as the starting value, and only while the lifecycle is at
    // least started.
    val activationState = appManager.activationEvents.collectAsStateWithLifecycle(
        ActivationEvent.ActivationIdle,
    )

    val ticketLoading = remember { mutableStateOf(false) }

    // Keyed on the event value, so each distinct activation event reruns this block. An
    // in-progress event shows the loading flag, and success, error or any other event clears it.
    // Only a success carrying a non-null ticket notifies onTicketActivated.
    LaunchedEffect(activationState.value) {
        when (val state = activationState.value) {
            is ActivationEvent.ActivationInProgress -> {
                ticketLoading.value = true
            }

            is ActivationEvent.ActivationSuccess -> {
                ticketLoading.value = false
                // Pass ticket data back to parent for status display
                state.activatedVariousTicket?.let { onTicketActivated(it) }
            }

            is ActivationEvent.ActivationError -> {
                ticketLoading.value = false
            }

            else -> {
                ticketLoading.value = false
            }
        }
    }

    val density = LocalDensity.current
    // Starts at zero and is handed to the content as a mutable holder for the buttons' padding.
    val sheetPeekHeight = remember { mutableStateOf(0.dp) }

    // skipHiddenState means the sheet can only be partially or fully expanded, and it starts
    // partially expanded.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.PartiallyExpanded,
            skipHiddenState = true
        )
    )

    // Runs when visibility changes; hiding the screen collapses the sheet back to its peek, so it
    // reopens there.
    LaunchedEffect(isVisible) {
        // Reset sheet to peek state when the map is hidden
        if (!isVisible) {
            scaffoldState.bottomSheetState.partialExpand()
        }
    }


    // Enabled only while the map is visible, so system back gestures reach this handler then.
    PredictiveBackHandler(enabled = isVisible) { progress ->
        try {
            // Consumes the back gesture's progress events. If the user cancels the gesture, the
            // collection throws CancellationException and the handler returns without acting.
            progress.collect { /* Just collect */ }
        } catch (_: CancellationException) {
            return@PredictiveBackHandler
        }

        // After a completed gesture, an open ticket purchase view is closed first. onBackPressed
        // is called only when no purchase view is showing.
        try {
            if (showTicketPurchaseView.value) {
                showTicketPurchaseView.value = false
                return@PredictiveBackHandler
            }

            onBackPressed()
        } catch (_: CancellationException) {
            return@PredictiveBackHandler
        }
    }



    // The content slides up from its own full height on show and back down on hide, both over 300
    // ms.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically(animationSpec = tween(300)) { it },
        exit = slideOutVertically(animationSpec = tween(300)) { it }) {

        // Builds the content holder with all of the screen's state and calls its Content within
        // that receiver scope. Null origin or destination text is passed as an empty string.
        with(TripDetailsMapViewContent(
            trip = tripResponse,
            showTicketPurchaseView = showTicketPurchaseView,
            currentTicketState = currentTicketState,
            onDismiss = onDismiss,
            density = density,
            hasTicketToPurchase = ticketAlreadyValid,
            scaffoldState = scaffoldState,
            jpActivationManager = appManager,
            startLocation = originText ?: "",
            destination = destinationText ?: "",
            ticketState = ticketState,
            userTicketWithOffer = groupPriceAndOptions,
            moveToActiveTicketsTab = openPaymentOptionsOnFirstOpen,
            navController = navController,
            onTicketActivated = onTicketActivated,
            vehiclePositions = vehiclePosition,
            buttonsPadding = sheetPeekHeight,
            showActivationLoading = ticketLoading,
        )) { Content() }
    }
}
