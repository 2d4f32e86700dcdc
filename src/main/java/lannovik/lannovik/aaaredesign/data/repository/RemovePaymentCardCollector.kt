/*
 * Wraps a downstream collector and re-emits each Resource as a newly built one of the same kind,
 * with Success data unchanged; an Error keeps only its message, so any exception it carried is not
 * passed on.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class RemovePaymentCardCollector(
    private val downstream: FlowCollector<Resource<BaseResponse<Boolean>>>,
) : FlowCollector<Resource<BaseResponse<Boolean>>> {

    override suspend fun emit(value: Resource<BaseResponse<Boolean>>) {
        when (value) {
            is Resource.Loading -> downstream.emit(Resource.Loading)
            is Resource.Error -> downstream.emit(Resource.Error(value.message))
            is Resource.Success -> downstream.emit(Resource.Success(value.data))
        }
    }
}
