/*
 * Forwards every value of getCityStops for the given city and query into the supplied collector,
 * in order.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun JourneyPlannerRepositoryImpl.emitCityStops(
    collector: FlowCollector<Any?>,
    cityId: Int,
    query: String
) {
    val forwardedFlow = getCityStops(cityId, query)
    collector.emitAll(forwardedFlow)
}
