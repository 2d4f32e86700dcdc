package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

/**
 * Discards every value, so collecting runs the flow only for its side effects.
 */
data object CancelPendingConnectionCollector : FlowCollector<Resource<BaseResponse<Void>>> {
    override suspend fun emit(value: Resource<BaseResponse<Void>>) {
    }

}
