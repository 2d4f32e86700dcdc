/*
 * Passes a location's latitude and longitude to the repository's reverse geocoder and returns its
 * result unchanged; each call geocodes the location given at construction.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import android.location.Location

import lannovik.lannovik.aaaredesign.data.repository.JourneyPlannerRepositoryImpl

/**
 * Reverse-geocodes the user's current [Location] through the journey planner repository.
 */
internal class UserLocationNameResolver(
    private val viewModel: JourneyPlannerViewModel,
    private val location: Location
) {
    suspend operator fun invoke(): JourneyPlannerRepositoryImpl.GeocodedData =
        viewModel.journeyPlannerRepositoryImpl.reverseGeocode(location.latitude, location.longitude)
}
