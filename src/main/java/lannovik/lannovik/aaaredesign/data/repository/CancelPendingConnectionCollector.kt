package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * Forwards the request's answer (Success or Error) into the producer channel; Loading is dropped,
 * so the first value a collector gets is the answer.
 */
internal class CancelPendingConnectionCollector(
    private val scope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<BaseResponse<Void>>> {
    override suspend fun emit(value: Resource<BaseResponse<Void>>) {
        if (value !is Resource.Loading) scope.trySend(value)
    }

}
