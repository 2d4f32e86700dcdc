package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * Maps the stop validity check to a Boolean Resource. Loading and Error are forwarded as they are.
 */
internal class CheckCHubStopsValidCollector<T>(
    private val producerScope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<BaseResponse<Boolean>?>> {
    override suspend fun emit(value: Resource<BaseResponse<Boolean>?>) {
        when (value) {
            is Error -> {
                producerScope.trySend(Error(value.message))
            }

            is Loading -> {
                producerScope.trySend(Loading)
            }

            is Success -> {

                value.data.toString()
                // errorCode 1 first sends false.
                if (value.data?.errorCode == 1) {
                    producerScope.trySend(Success(data = false))
                }
                // Always sent for every Success, even after the errorCode 1 send. A null payload
                // or null data counts as valid (true).
                producerScope.trySend(Success(data = value.data?.data ?: true))

            }
        }
    }

}
