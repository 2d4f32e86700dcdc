/*
 * Relays wallet top-up status results to a downstream collector and rebuilds each Resource as it
 * passes through. Loading is passed on as it is, and Success is rebuilt with the same data.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.wallet.CheckWalletResponseModel

private class CheckWalletTopUpStatusCollector<T>(
    private val downstream: FlowCollector<Resource<BaseResponse<CheckWalletResponseModel>>>
) : FlowCollector<Resource<BaseResponse<CheckWalletResponseModel>>> {

    override suspend fun emit(value: Resource<BaseResponse<CheckWalletResponseModel>>) {
        when (value) {
            is Resource.Loading -> {
                downstream.emit(Resource.Loading)
            }

            is Resource.Error -> {
                // The Error is rebuilt from its message alone, so only the message is passed on to
                // the new Error.
                downstream.emit(Resource.Error(value.message))
            }

            is Resource.Success -> {
                downstream.emit(Resource.Success(value.data))
            }
        }
    }
}
