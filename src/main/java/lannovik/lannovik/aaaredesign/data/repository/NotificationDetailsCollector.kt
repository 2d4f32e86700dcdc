/*
 * Adapts a flow of BaseResponse-wrapped notification details into a producer channel, unwrapping
 * the payload and forwarding only Success and Error. Loading is dropped, and trySend keeps emit
 * from suspending.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.NotificationData

internal class NotificationDetailsCollector<T>(
    private val scope: ProducerScope<Resource<NotificationData?>>,
) : FlowCollector<Resource<BaseResponse<NotificationData>>> {

    override suspend fun emit(response: Resource<BaseResponse<NotificationData>>) {
        when (response) {
            is Resource.Loading -> {
                // do nothing
            }

            is Resource.Success -> {
                // A null response or null data both forward Success(null).
                scope.trySend(Resource.Success(response.data?.data))
            }

            is Resource.Error -> {
                // Only the message is forwarded; any exception attached to the error is dropped.
                scope.trySend(Resource.Error(response.message))
            }
        }
    }
}
