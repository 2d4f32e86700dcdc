/*
 * Turns a flow of wrapped link-check responses into a channel of the inner UserLinkCheckResponse,
 * using trySend so emit never suspends on the channel.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLinkCheckResponse

internal class PairingProcessCollector(
    private val scope: ProducerScope<Resource<UserLinkCheckResponse?>>
) : FlowCollector<Resource<BaseResponse<UserLinkCheckResponse>>> {

    override suspend fun emit(value: Resource<BaseResponse<UserLinkCheckResponse>>) {
        // Loading is dropped, and an Error is sent on as Success(null), the same value as a
        // success without data.
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // Either level may be null, which gives Success(null).
                val response = value.data?.data
                scope.trySend(Resource.Success(response))
            }

            is Resource.Error -> scope.trySend(Resource.Success(null))
        }
    }
}
