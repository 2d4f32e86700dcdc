/*
 * Adapts a collector that expects a bare UserWalletInfo so it can receive resources wrapping a
 * BaseResponse. Each emission is converted and forwarded as soon as it arrives.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo

private class WalletInfoFlowCollector<T>(
    private val flow: FlowCollector<Resource<UserWalletInfo?>>
) : FlowCollector<Resource<BaseResponse<UserWalletInfo>>> {
    override suspend fun emit(value: Resource<BaseResponse<UserWalletInfo>>) {
        // When an Error is forwarded, only its message is kept and any cause is dropped.
        when (value) {
            is Resource.Loading -> flow.emit(Resource.Loading)
            is Resource.Error -> flow.emit(Resource.Error(message = value.message))
            is Resource.Success -> {
                // Unwraps the payload. A null BaseResponse and a null inner data field both yield
                // Success(null).
                flow.emit(Resource.Success(value.data?.data))
            }
        }
    }
}
