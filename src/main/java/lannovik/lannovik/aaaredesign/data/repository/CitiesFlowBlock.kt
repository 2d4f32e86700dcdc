/*
 * Runs one city load on the given collector, emitting Loading before any data and then collecting
 * either the API flow or the database flow.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

class CitiesFlowBlock(
    private val forceApiCall: Boolean,
    private val impl: CityRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<AvailableCitiesEntity>>>) {
        collector.emit(Resource.Loading)

        // forceApiCall is fixed at construction, so each instance always takes the same branch;
        // the database branch can still reach the API through CitiesDbCollector.
        if (forceApiCall) {
            // Forced refresh bypasses the local database
            impl.fetchCitiesFromApi().collect(CitiesFlowCollector(collector) as FlowCollector<Resource<*>>)
        } else {
            impl.getCitiesFromDb()
                .collect(CitiesDbCollector(collector, impl))
        }
    }
}
