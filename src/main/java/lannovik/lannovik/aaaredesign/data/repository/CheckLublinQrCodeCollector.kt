/*
 * Forwards each Resource from an upstream flow into a producer channel, rebuilding Loading, Error
 * and Success so the channel sees the same state sequence.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.LublinQrCodeCheckResponse

internal class CheckLublinQrCodeCollector<T>(private val scope: ProducerScope<Resource<BaseResponse<LublinQrCodeCheckResponse>>>) :
    FlowCollector<Resource<BaseResponse<LublinQrCodeCheckResponse>>> {

    /**
     * trySend does not suspend, so emit returns without waiting for the channel's consumer, and
     * the send result is not checked.
     */
    override suspend fun emit(value: Resource<BaseResponse<LublinQrCodeCheckResponse>>) {
        when (value) {
            is Resource.Loading -> {
                scope.trySend(Resource.Loading)
            }

            is Resource.Error -> {
                scope.trySend(Resource.Error(value.message))
            }

            is Resource.Success -> {
                scope.trySend(Resource.Success(value.data))
            }
        }
    }
}
