/*
 * Animates the Compose map camera over 500 ms to a stop's coordinates at zoom level 17.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import lannovik.lannovik.aaaredesign.domain.model.takeAndDrive.TadStop

suspend fun animateCameraToStop(cameraPositionState: CameraPositionState, stop: TadStop) {
    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
        LatLng(stop.latitude, stop.longitude), 17f
    )
    // Suspends while the animation runs, so the caller's following steps run after it.
    cameraPositionState.animate(cameraUpdate, 500)
}
