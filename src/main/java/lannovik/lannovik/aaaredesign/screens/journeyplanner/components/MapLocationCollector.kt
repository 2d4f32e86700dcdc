/*
 * Collects a flow of map positions, calling the injected suspend reverse geocoder for each one and
 * writing a loading flag and the resulting address into Compose state that the picker UI observes.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner.components

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

// Resolves each map position into the address shown in the picker; a failed lookup clears the address.
class MapLocationCollector(
    private val reverseGeocode: suspend (latitude: Double, longitude: Double) -> ReverseGeocodeResult,
    private val isLoading: MutableState<Boolean>,
    private val currentAddress: MutableState<String?>,
) : FlowCollector<LatLng> {
    override suspend fun emit(mapLocation: LatLng) {
        isLoading.value = true
        try {
            val result = reverseGeocode(mapLocation.latitude, mapLocation.longitude)
            // Prefers the street name and falls back to the full address when street is null.
            currentAddress.value = result.street ?: result.fullAddress
        } catch (_: Exception) {
            currentAddress.value = null
        } finally {
            // Runs after success and exception alike, so the loading flag never stays true once a
            // lookup ends.
            isLoading.value = false
        }
    }
}
