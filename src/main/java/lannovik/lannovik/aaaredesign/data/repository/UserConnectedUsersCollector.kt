/*
 * Adapts a Resource stream of wrapped user-link responses to a producer scope. It unwraps the
 * inner list and forwards only Success and Error.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink

internal class UserConnectedUsersCollector<T>(
    private val scope: ProducerScope<Resource<List<UserLink>?>>
) : FlowCollector<Resource<BaseResponse<List<UserLink>>>> {
    /**
     * Loading values are dropped. Because trySend does not suspend, a value sent to a full or
     * closed channel is lost without an exception.
     */
    override suspend fun emit(value: Resource<BaseResponse<List<UserLink>>>) {
        when (value) {
            is Resource.Loading -> {}
            is Resource.Success -> {
                scope.trySend(Resource.Success(value.data?.data))
            }
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
        }
    }
}
