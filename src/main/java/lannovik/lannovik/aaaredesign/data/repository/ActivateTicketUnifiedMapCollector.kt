/*
 * Adapts single-ticket activation responses to the list shape: Loading and Error pass through
 * unchanged, while Success is rebuilt around a one-element list.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket

// Wraps a single activated ticket into a one-element list response
class ActivateTicketUnifiedMapCollector(
    private val downstream: FlowCollector<Resource<BaseResponse<List<VariousTicket>>>>,
) : FlowCollector<Resource<BaseResponse<VariousTicket>>> {

    override suspend fun emit(value: Resource<BaseResponse<VariousTicket>>) {
        when (value) {
            is Resource.Success -> {
                val single = value.data
                // Only isSuccess, message and data are copied, so developerMessage is not carried
                // over; null data stays null and does not become an empty list.
                val wiped = BaseResponse(
                    isSuccess = single?.isSuccess,
                    message = single?.message,
                    data = single?.data?.let { listOf(it) }
                )
                downstream.emit(Resource.Success(wiped))
            }

            is Resource.Error -> downstream.emit(Resource.Error(value.message))
            Resource.Loading -> downstream.emit(Resource.Loading)
        }
    }
}
