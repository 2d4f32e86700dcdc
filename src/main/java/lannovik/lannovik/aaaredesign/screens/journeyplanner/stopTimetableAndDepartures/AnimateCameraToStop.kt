/*
 * Brings a chosen stop into view. If the bottom sheet is half open, it is opened fully first. The
 * map camera then moves at zoom 16 to a point shifted from the stop by the latitude offset.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.stopTimetableAndDepartures

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

import lannovik.lannovik.aaaredesign.models.TimetableStopClusterItem

/** Expands the sheet if it is partially expanded, then animates the camera to [item] shifted by [cameraLatOffset]. */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun animateCameraToStop(
    bottomSheetState: SheetState,
    map: GoogleMap,
    item: TimetableStopClusterItem,
    cameraLatOffset: Double
) {
    // expand() suspends until the sheet animation ends, so the camera move below starts only once
    // the sheet is fully up.
    if (bottomSheetState.currentValue == SheetValue.PartiallyExpanded) bottomSheetState.expand()
    // The offset is subtracted from the latitude only, e.g. lat 52.0 with offset 0.002 targets
    // 51.998 at the same longitude.
    val target = LatLng(item.lat - cameraLatOffset, item.lon)
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16f))
}
