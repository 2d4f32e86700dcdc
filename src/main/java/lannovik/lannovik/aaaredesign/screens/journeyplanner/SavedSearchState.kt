/*
 * Snapshot of a journey search: query text, selection flag and chosen place for each endpoint,
 * plus an optional trip index and departure date.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

data class SavedSearchState(
    val startQuery: String,
    val startSelected: Boolean,
    val startPlace: PlaceSearchResult?,
    val endQuery: String,
    val endSelected: Boolean,
    val endPlace: PlaceSearchResult?,
    val selectedTripIndex: Int?,
    val selectedDepartureDate: String? = null,
)
