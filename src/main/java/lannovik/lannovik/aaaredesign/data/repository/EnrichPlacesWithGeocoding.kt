/*
 * Fills in the name, street and full address of each place by reverse geocoding its coordinates.
 * Places are handled one after another in list order, and a new list is returned.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.util.Log
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

// Places that fail to geocode are kept unchanged
private suspend fun JourneyPlannerRepositoryImpl.enrichPlacesWithGeocoding(places: List<PlaceSearchResult>): List<PlaceSearchResult> {
    return places.map { place ->
        try {
            // map is not concurrent, so each geocoding call finishes before the next one starts.
            val geocodingData = reverseGeocode(place.coordinates.lat, place.coordinates.lon)

            // An existing name is kept; otherwise the geocoded street is used, then the city.
            // Street and fullAddress are always overwritten, even with null.
            place.copy(
                name = place.name ?: geocodingData.street ?: geocodingData.city,
                street = geocodingData.street,
                fullAddress = geocodingData.fullAddress
            )
        } catch (e: Exception) {
            Log.e("JourneyPlanner", "Error geocoding place: ${e.message}", e)
            place
        }
    }
}
