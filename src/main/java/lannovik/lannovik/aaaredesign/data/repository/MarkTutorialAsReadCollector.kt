/*
 * Adapts a flow of mark-as-read responses into a producer channel, reporting Success(true) whether
 * the request succeeded or failed.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class MarkTutorialAsReadCollector<T>(
    private val scope: ProducerScope<Resource<Boolean>>
) : FlowCollector<Resource<BaseResponse<Void>>> {

    override suspend fun emit(value: Resource<BaseResponse<Void>>) {
        // Loading and any other states are dropped, so only finished requests reach the channel.
        when (value) {
            is Resource.Success, is Resource.Error -> scope.trySend(Resource.Success(true))
            else -> Unit
        }
    }
}
