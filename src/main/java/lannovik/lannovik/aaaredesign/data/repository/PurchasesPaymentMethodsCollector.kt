/*
 * Adapts a stream of payment-methods responses to a downstream collector of another element type
 * by unwrapping each Resource. Loading and Error pass straight through, with errors keeping only
 * their message. Success is reduced to the inner methods list.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PaymentMethodsListResponse

internal class PurchasesPaymentMethodsCollector<T>(private val flowCollector: FlowCollector<Resource<T>>):
    FlowCollector<Resource<BaseResponse<PaymentMethodsListResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<PaymentMethodsListResponse>>) {
        when (value) {
            is Resource.Error -> {
                flowCollector.emit(Resource.Error(value.message))
            }

            Resource.Loading -> {
                flowCollector.emit(Resource.Loading)
            }

            is Resource.Success -> {
                // Success(null), or a response whose data is null, emits Success(emptyList()).
                val paymentMethodsList =
                    value.data?.data?.methodsList ?: emptyList()
                // The cast is unchecked: T is expected to be the methods-list type, and a mismatch
                // shows up only where the value is used.
                flowCollector.emit(Resource.Success(paymentMethodsList) as Resource<T>)
            }
        }
    }
}
