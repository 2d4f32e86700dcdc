/*
 * Receives each city list read from the database and decides what reaches the Resource collector:
 * a non-empty list goes on as Success, and an empty one starts an API fetch whose results pass
 * through NestedCitiesFlowCollector.
 */
@file:Suppress("UNCHECKED_CAST")

package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

class CitiesDbCollector(
    private val collector: FlowCollector<Resource<List<AvailableCitiesEntity>>>,
    private val impl: CityRepositoryImpl,
) : FlowCollector<List<AvailableCitiesEntity>> {
    override suspend fun emit(value: List<AvailableCitiesEntity>) {
        // Each emission is checked on its own, so every empty list the database flow emits starts
        // another fetch.
        if (value.isNotEmpty()) {
            collector.emit(Resource.Success(value))
        } else {
            // DB empty — fetch from API
            impl.fetchCitiesFromApi().collect(NestedCitiesFlowCollector(collector) as FlowCollector<Resource<*>>)
        }
    }
}
