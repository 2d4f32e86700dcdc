/*
 * Relays each Resource from a flow of city lists to a downstream collector, rebuilding Loading,
 * Success and Error one for one so that an out-projected list type fits a collector of the exact
 * type. A rebuilt Error keeps only its message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.AvailableCitiesEntity

internal class CitiesFlowCollector(private val collector: FlowCollector<Resource<List<AvailableCitiesEntity>>>) : FlowCollector<Resource<out List<AvailableCitiesEntity>>> {

    override suspend fun emit(value: Resource<out List<AvailableCitiesEntity>>) {
        when (value) {
            is Resource.Loading -> collector.emit(Resource.Loading)
            is Resource.Success -> collector.emit(Resource.Success(value.data))
            is Resource.Error -> collector.emit(Resource.Error(value.message))
        }
    }

}
