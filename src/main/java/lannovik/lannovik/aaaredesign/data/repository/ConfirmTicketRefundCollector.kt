/*
 * Maps refund-confirmation results into a simpler pair result and pushes it into a producer's
 * channel. A Success whose data reports isSuccess becomes Success(Pair(true, shouldRefreshWallet
 * or false)). A missing response or data, or isSuccess false, becomes Error. States other than
 * Success and Error are dropped. trySend never suspends and its result is ignored, so a full or
 * closed channel loses the value.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.RefundPayuResponse

/**
 * scope receives the mapped results, and impl supplies the context for localized messages.
 */
internal class ConfirmTicketRefundCollector<T>(
    private val scope: ProducerScope<Resource<Pair<Boolean, Boolean>>>,
    private val impl: TicketsRepositoryImpl
) : FlowCollector<Resource<BaseResponse<RefundPayuResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<RefundPayuResponse>>) {
        if (value is Resource.Success) {
            val baseResponse = value.data
            val data = baseResponse?.data
            // Either level being null yields the generic unknown-error message.
            if (baseResponse == null || data == null) {
                scope.channel.trySend(
                    Resource.Error(
                        message = impl.context.getString(AppError.UNKNOW_ERROR.messageId)
                    )
                )
            } else {
                if (data.isSuccess) {
                    // A null shouldRefreshWallet becomes false, so a successful pair always has
                    // true as its first value.
                    val shouldRefreshWallet = data.shouldRefreshWallet
                    scope.channel.trySend(
                        Resource.Success(
                            data = Pair(true, shouldRefreshWallet ?: false)
                        )
                    )
                } else {
                    scope.channel.trySend(
                        Resource.Error(
                            message = data.errorMessage,
                        )
                    )
                }
            }
        } else if (value is Resource.Error) {
            // Only the message is copied across; any exception on the incoming Error is not passed
            // on.
            scope.channel.trySend(Resource.Error(message = value.message))
        }
    }
}
