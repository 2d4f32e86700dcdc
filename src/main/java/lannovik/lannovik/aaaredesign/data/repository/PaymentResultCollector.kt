/*
 * Adapts a stream of create-payment results into a stream of plain payloads: each Resource emitted
 * into this collector is translated and forwarded to the wrapped collector. Loading passes
 * through, and errors keep only their message. A Success is unwrapped to its inner data, or turned
 * into an Error when the BaseResponse reports failure or carries no data.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentMobileResponse

internal class PaymentResultCollector<T>(
    private val collector: FlowCollector<Resource<Any>>,
) : FlowCollector<Resource<BaseResponse<CreatePaymentMobileResponse>?>> {
    override suspend fun emit(value: Resource<BaseResponse<CreatePaymentMobileResponse>?>) {
        when (value) {
            is Resource.Loading -> collector.emit(Resource.Loading)
            is Resource.Error -> {
                val error = "ZBN Błąd tworzenia płatności: $value"
                // The error goes to standard output, not a logger, and only its message reaches
                // the downstream collector.
                println(error)
                collector.emit(Resource.Error(message = value.message))
            }

            is Resource.Success -> {
                val paymentResult = value.data

                // For a null paymentResult, null == false is false, so it takes the else branch,
                // where missing data produces the no-data Error.
                if (paymentResult?.isSuccess == false) {
                    collector.emit(
                        Resource.Error(
                            message = paymentResult.message ?: "Płatność nie powiodła się",
                        ),
                    )
                } else {
                    val data = paymentResult?.data
                    if (data != null) {
                        collector.emit(
                            Resource.Success(
                                data,
                            ),
                        )
                    } else {
                        collector.emit(
                            Resource.Error(
                                message = "Brak danych w odpowiedzi",
                            ),
                        )
                    }
                }
            }
        }
    }
}
