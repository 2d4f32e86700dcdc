/*
 * Fills both journey planner queries from a saved trip the user picked. Each query becomes a
 * Triple of the stored name, a true flag and a PlaceSearchResult that
 * prepareDumbResultForUserLocation builds from the stored coordinates, name and address. No view
 * model call happens here; the search runs only when something reads these queries afterwards.
 */
package lannovik.lannovik.aaaredesign.screens.journeyplanner

import androidx.compose.runtime.MutableState
import lannovik.lannovik.aaaredesign.data.database.entity.tripPlanner.RecentlySearchTripsEntity
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.PlaceSearchResult
import lannovik.lannovik.aaaredesign.domain.model.tripPlanner.prepareDumbResultForUserLocation

internal class RecentTripSelectedHandler(private val startStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>, private val endStopQuery: MutableState<Triple<String, Boolean, PlaceSearchResult?>>) : Function1<RecentlySearchTripsEntity, Unit> {
    override fun invoke(recentTrip: RecentlySearchTripsEntity) {
        // The from fields go into the start query, with lat taken from fromValueLang and lng from
        // fromValueLong.
        startStopQuery.value = Triple(
            first = recentTrip.fromValueName,
            second = true,
            third = prepareDumbResultForUserLocation(
                lat = recentTrip.fromValueLang,
                lng = recentTrip.fromValueLong,
                name = recentTrip.fromValueName,
                address = recentTrip.fromAddress
            )
        )
        // Mirrors the start assignment, using the to fields.
        endStopQuery.value = Triple(
            first = recentTrip.toValueName,
            second = true,
            third = prepareDumbResultForUserLocation(
                lat = recentTrip.toValueLang,
                lng = recentTrip.toValueLong,
                name = recentTrip.toValueName,
                address = recentTrip.toAddress
            )
        )
    }
}
