/*
 * Bridges a FlowCollector to a channel producer. Success and Error values are rebuilt and handed
 * to the producer scope with trySend, which does not suspend, while Loading and every other state
 * is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.CheckTicketRefundAllowedResponse

private class TicketReturnableCollector<T : Any>(
    private val producerScope: ProducerScope<Resource<BaseResponse<CheckTicketRefundAllowedResponse>>>
) : FlowCollector<Resource<BaseResponse<CheckTicketRefundAllowedResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<CheckTicketRefundAllowedResponse>>) {
        when (value) {
            is Resource.Success -> {
                producerScope.trySend(Resource.Success(value.data))
            }
            is Resource.Error -> {
                // Only the message is copied into the new Error.
                producerScope.trySend(Resource.Error(value.message))
            }
            else -> Unit
        }
    }
}
