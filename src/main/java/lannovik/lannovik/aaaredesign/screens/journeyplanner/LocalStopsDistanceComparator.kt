/*
 * Orders place search results by distance, nearest first, and compareValues puts a null distance
 * before any number.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult

class LocalStopsDistanceComparator() : Comparator<PlaceSearchResult> {
    override fun compare(left: PlaceSearchResult, right: PlaceSearchResult): Int {
        return compareValues(left.distanceMeters, right.distanceMeters)
    }
}
