/*
 * Adapts a flow of BaseResponse-wrapped results into a producer channel of plain
 * UserLinkInviteResponse results. It drops Loading, unwraps the inner data on success, and
 * forwards errors by their message only.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkInviteResponse

internal class CreateNewConnectionCollector<T>(
    private val channel: ProducerScope<Resource<UserLinkInviteResponse>>,
    private val repository: UserRepositoryImpl
) : FlowCollector<Resource<BaseResponse<UserLinkInviteResponse>>> {
    override suspend fun emit(value: Resource<BaseResponse<UserLinkInviteResponse>>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                val data = value.data?.data
                // A successful response whose inner data is null is turned into an Error.
                if (data != null) {
                    // trySend never suspends, so a value the channel cannot take at that moment is
                    // not delivered.
                    channel.trySend(Resource.Success(data))
                } else {
                    // The server's message is preferred. If it is null, the text comes from the
                    // AppError.UNKNOW_ERROR resource.
                    channel.trySend(
                        Resource.Error(
                            value.data?.message
                                ?: repository.context.getString(AppError.UNKNOW_ERROR.messageId)
                        )
                    )
                }
            }
            is Resource.Error -> {
                channel.trySend(Resource.Error(value.message))
            }
        }
    }
}
