/*
 * Passes a query to the repository's place search along with three location values fixed at
 * construction, and forwards every result into the caller's collector. The two user locations may
 * be null and are passed through unchanged.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import lannovik.lannovik.aaaredesign.domain.model.cities.CenterPoint
import lannovik.lannovik.aaaredesign.domain.model.cities.CityLocation

// Switches each debounced query to the place search results flow.
class JourneyPlannerSearchFlowLambda(
    private val repository: JourneyPlannerRepositoryImpl,
    private val cityCenterLocation: CenterPoint,
    private val currentUserLocation: CityLocation?,
    private val userLocation: CenterPoint?
) {
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        query: String
    ) {
        // emitAll suspends until the repository flow completes, so invoke returns only after the
        // last result has been emitted.
        collector.emitAll(
            repository.searchForPlace(
                query = query,
                cityCenterLocation = cityCenterLocation,
                currentUserLocation = currentUserLocation,
                userLocation = userLocation
            )
        )
    }
}
