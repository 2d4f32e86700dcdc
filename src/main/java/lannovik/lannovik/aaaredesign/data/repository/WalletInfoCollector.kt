/*
 * Adapts a collector of wallet-info responses to a generic Resource collector. Loading passes
 * through unchanged, and errors are re-emitted with only their message. Success forwards the inner
 * data of the BaseResponse, or null when that response is null.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector

import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo

internal class WalletInfoCollector<T>(
    private val flow: FlowCollector<Resource<Any>>,
) : FlowCollector<Resource<BaseResponse<UserWalletInfo>>> {
    override suspend fun emit(value: Resource<BaseResponse<UserWalletInfo>>) {
        when (value) {
            is Resource.Loading -> flow.emit(Resource.Loading)
            is Resource.Error -> flow.emit(Resource.Error(value.message))
            is Resource.Success -> flow.emit(Resource.Success(value.data?.data))
        }
    }
}
