/*
 * Shows a stop's location as a small rounded map card that expands and collapses with the expanded
 * flag, centred on the stop's coordinates with one marker for the stop. The map's light or dark
 * colour scheme follows the app theme read from LocalUserState, and falls back to the system dark
 * setting when the theme is unknown. Camera position is kept through rememberSaveable, and a
 * gradient strip drawn over the map's bottom edge blends it into the card colour.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.ComposeMapColorScheme
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState

import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.TimetableStopWithRoutes
import lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures.components.uiElements.StopMapMarker
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

@Composable
fun StopMapSection(
    stop: TimetableStopWithRoutes,
    expanded: Boolean,
    onToggleExpand: () -> Unit
) {
    val userState = LocalUserState.current
    val isSystemInDarkTheme = isSystemInDarkTheme()
    val currentTheme by userState.currentTheme.collectAsState()
    // Dark when the theme name matches NIGHTFALL, or when it matches UNKNOWN and the system is
    // dark; for example UNKNOWN with a light system gives a light map. Reading currentTheme inside
    // derivedStateOf lets the value follow new emissions of the theme flow.
    val isAppThemeDark = remember { derivedStateOf { currentTheme.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName || (currentTheme.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName && isSystemInDarkTheme) } }

    val stopLatLng = LatLng(stop.lat, stop.lon)
    // The saver restores the user's pan and zoom after recreation; the initial block runs only
    // when no saved state exists, starting at zoom 16 over the stop.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(stopLatLng, 16f)
        }
    }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // When expanded becomes false the map shrinks and fades out, so the section collapses to
        // no visible content.
        AnimatedVisibility(visible = expanded, enter = expandVertically() + fadeIn(), exit = shrinkVertically() + fadeOut()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .shadow(4.dp, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Evaluated on each recomposition of this box, so a theme change switches the map
                // between light and dark schemes.
                val mapColorScheme = if (isAppThemeDark.value) ComposeMapColorScheme.DARK else ComposeMapColorScheme.LIGHT

                // Only scroll and zoom gestures are enabled; rotation and tilt are off, so the
                // view stays flat and unrotated while the user pans around the stop.
                GoogleMap(
                    modifier = Modifier.matchParentSize(),
                    cameraPositionState = cameraPositionState,
                    properties = MapProperties(isBuildingEnabled = true, isMyLocationEnabled = false),
                    uiSettings = MapUiSettings(
                        compassEnabled = false,
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = false,
                        rotationGesturesEnabled = false,
                        scrollGesturesEnabled = true,
                        tiltGesturesEnabled = false,
                        zoomControlsEnabled = false,
                        zoomGesturesEnabled = true
                    ),
                    mapColorScheme = mapColorScheme
                ) {
                    // Remembered inside the map content, so the marker position is taken from the
                    // stop's coordinates when this content first composes.
                    val markerState = remember { MarkerState(position = stopLatLng) }
                    // The marker body is a composable drawn in its selected style, titled with the
                    // stop name.
                    MarkerComposable(state = markerState, title = stop.name) { StopMapMarker(selected = true, stopName = stop.name) }
                }
                // Declared after the map so it draws on top, fading over the bottom 40dp from
                // transparent to the card background at 30% alpha.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, LannovikTheme.colors.bgCard.copy(alpha = 0.3f))))
                )
            }
        }
    }
}
