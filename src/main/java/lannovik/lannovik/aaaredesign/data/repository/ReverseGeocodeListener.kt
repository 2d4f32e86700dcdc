/*
 * Bridges the asynchronous Geocoder callback available from API 33 to a suspended caller by
 * resuming its continuation with a GeocodedData. A found address is converted by the repository's
 * extractAddressData. An empty result or an error gives data with no address fields and display
 * text showing the raw coordinates.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.location.Address
import android.location.Geocoder
import android.os.Build

import androidx.annotation.RequiresApi

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for API 33+ async reverse geocoding.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class ReverseGeocodeListener(
    private val continuation: CancellableContinuation<JourneyPlannerRepositoryImpl.GeocodedData>,
    private val repository: JourneyPlannerRepositoryImpl,
    private val latitude: Double,
    private val longitude: Double,
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        if (addresses.isNotEmpty()) {
            // Only the first address is used; any others are ignored.
            val address = addresses[0]
            val data = repository.extractAddressData(address)
            continuation.resume(data)
        } else {
            // Each coordinate is formatted to four decimals in the default locale, so latitude
            // 52.229675 shows as 52.2297.
            val displayText = "Współrzędne: ${"%.4f".format(latitude)}, ${"%.4f".format(longitude)}"
            continuation.resume(JourneyPlannerRepositoryImpl.GeocodedData(null, null, displayText))
        }
    }

    /**
     * On a geocoder error, the coordinates are shown the same way as when there is no match.
     */
    override fun onError(errorMessage: String?) {
        val displayText = "Współrzędne: ${"%.4f".format(latitude)}, ${"%.4f".format(longitude)}"
        continuation.resume(JourneyPlannerRepositoryImpl.GeocodedData(null, null, displayText))
    }
}
