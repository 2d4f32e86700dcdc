/*
 * Maps each collected base response onto the given producer channel as a Boolean result. Loading
 * values are dropped and errors pass on their message only. trySend does not suspend, so a send
 * the channel refuses is not reported.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class DeleteConnectionCollector<T>(
    private val scope: ProducerScope<Resource<Boolean?>>
) : FlowCollector<Resource<BaseResponse<Void>?>> {
    override suspend fun emit(value: Resource<BaseResponse<Void>?>) {
        when (value) {
            is Resource.Loading -> {

            }

            is Resource.Success -> {
                // A null body, or an isSuccess that is null or false, becomes Success(false); only
                // an explicit true gives Success(true).
                scope.trySend(
                    Resource.Success(
                        value.data?.isSuccess == true
                    )
                )
            }

            is Resource.Error -> scope.trySend(
                Resource.Error(
                    value.message
                )
            )
        }
    }
}
