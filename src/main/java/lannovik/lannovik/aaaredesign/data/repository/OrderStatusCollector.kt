/*
 * Adapts a payment-status flow for the downstream collector. Loading is forwarded as it is, and
 * Error is forwarded with only its message kept. A Success that carries ticket data first saves
 * those tickets through the repository's tickets repository. The states of that save flow are
 * relayed through OrderStatusForwardCollector, and then the original Success is emitted.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse

internal class OrderStatusCollector<T>(
    private val downstream: FlowCollector<Resource<*>>,
    private val repository: PurchasesRepositoryImpl
) : FlowCollector<Resource<BaseResponse<CheckPaymentStatusResponse>>> {
    override suspend fun emit(resource: Resource<BaseResponse<CheckPaymentStatusResponse>>) {
        when (resource) {
            is Resource.Loading -> {
                downstream.emit(Resource.Loading)
                return
            }

            is Resource.Error -> {
                downstream.emit(Resource.Error(resource.message))
                return
            }

            is Resource.Success -> {
                val baseResponse = resource.data
                val tickets = baseResponse?.data
                // If either the response or its ticket data is null, saving is skipped and only
                // the final Success is emitted.
                if (baseResponse != null && tickets != null) {
                    repository.ticketsRepositoryImpl
                        .saveBoughtTicketsInDB(tickets)
                        .collect(
                            OrderStatusForwardCollector<T>(
                                downstream = downstream,
                                baseResponse = baseResponse
                            )
                        )
                }
                // This runs after the save flow finishes, so downstream receives the response
                // Success again after the forwarded save states.
                downstream.emit(
                    Resource.Success(resource.data)
                )
            }
        }
    }
}
