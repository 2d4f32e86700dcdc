/*
 * Forwards each finished result of an upstream resource flow into a producer channel, replacing it
 * with the city data given at construction.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.city.CityDataResponse

class CheckForCityDataCollector<T>(private val scope: ProducerScope<Resource<*>>, private val cityResponse: CityDataResponse) : FlowCollector<Resource<*>>{
    override suspend fun emit(value: Resource<*>) {
        // Loading sends nothing; Success and Error both send Success with the stored city data, so
        // an upstream failure still yields it.
        when (value) {
            is Resource.Loading -> {}
            is Resource.Success -> scope.trySend(Resource.Success(cityResponse))
            is Resource.Error -> scope.trySend(Resource.Success(cityResponse))
        }
    }
}
