/*
 * Bridges a flow of BaseResponse-wrapped promotion checks into a producer channel of plain
 * CheckPromotionResponse resources, using non-suspending trySend for every value. Loading and
 * Error pass straight through, and Error keeps only its message.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse

// Unwraps the promotion check base response and forwards the result to the callback flow.
internal class CheckPromotionResultCollector(
    private val scope: ProducerScope<Resource<CheckPromotionResponse>>,
    private val repository: PurchasesRepositoryImpl
) : FlowCollector<Resource<BaseResponse<CheckPromotionResponse>>> {

    override suspend fun emit(value: Resource<BaseResponse<CheckPromotionResponse>>) {
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
            is Resource.Success -> {
                // Success requires a body whose isSuccess is exactly true; a null flag or a null
                // body is treated as failure.
                if (value.data != null && value.data.isSuccess == true) {
                    scope.trySend(Resource.Success(value.data.data))
                } else {
                    // The server's message is preferred. Otherwise the promotion-check error
                    // string is resolved through the repository's context.
                    scope.trySend(Resource.Error(value.data?.message ?: repository.context.getString(AppError.PROMO_TICKET_ERROR_WITH_PROMOTION_CHECK.getMessageId())))
                }
            }
        }
    }
}
