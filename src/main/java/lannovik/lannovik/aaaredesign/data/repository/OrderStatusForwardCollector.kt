/*
 * Relays the states of the ticket-saving flow downstream. Loading and Error pass through, and
 * Error keeps only its message. Any Success is replaced by a Success holding the payment-status
 * response given at construction, so the save result itself never reaches downstream.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse

internal class OrderStatusForwardCollector<T>(
    private val downstream: FlowCollector<Resource<*>>,
    private val baseResponse: BaseResponse<CheckPaymentStatusResponse>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        when (value) {
            is Resource.Loading -> downstream.emit(Resource.Loading)
            is Resource.Error -> downstream.emit(Resource.Error(value.message))
            is Resource.Success -> downstream.emit(Resource.Success(baseResponse))
        }
    }
}
