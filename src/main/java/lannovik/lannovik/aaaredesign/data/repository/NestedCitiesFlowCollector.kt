/*
 * Forwards each Resource of a city list to the wrapped collector, rebuilding it case by case
 * instead of passing the same object through. Loading and Success keep their meaning, while an
 * Error is re-created from its message alone, so any exception attached to it is not passed on.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

internal class NestedCitiesFlowCollector(private val collector: FlowCollector<Resource<List<AvailableCitiesEntity>>>) : FlowCollector<Resource<List<AvailableCitiesEntity>>> {
    override suspend fun emit(nestedValue: Resource<List<AvailableCitiesEntity>>) {
        when (nestedValue) {
            is Resource.Success -> collector.emit(Resource.Success(nestedValue.data))
            is Resource.Error -> collector.emit(Resource.Error(nestedValue.message))
            is Resource.Loading -> collector.emit(Resource.Loading)
        }
    }
}
