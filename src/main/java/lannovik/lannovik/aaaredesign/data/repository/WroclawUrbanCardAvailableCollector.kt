/*
 * Adapts a stream of BaseResponse resources into Boolean results sent to a producer scope. Error
 * and Loading values are dropped. Success sends true only when the body's isSuccess is true, and
 * false for a null body or a null or false flag. trySend never suspends.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class WroclawUrbanCardAvailableCollector<T>(
    private val scope: ProducerScope<Resource<Boolean>>
) : FlowCollector<Resource<out BaseResponse<*>>> {

    override suspend fun emit(value: Resource<out BaseResponse<*>>) {
        when (value) {
            is Resource.Error -> Unit
            is Resource.Loading -> Unit
            is Resource.Success -> {
                val body =
                    value.data
                scope.trySend(Resource.Success(body?.isSuccess == true))
            }
        }
    }
}
