package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket

/**
 * Exposes a single-ticket activation flow in the list-based shape. Each collect starts a fresh
 * collection of the source.
 */
class ActivateTicketUnifiedFlow(
    private val source: Flow<Resource<BaseResponse<VariousTicket>>>,
) : Flow<Resource<BaseResponse<List<VariousTicket>>>> {

    override suspend fun collect(collector: FlowCollector<Resource<BaseResponse<List<VariousTicket>>>>) {
        source.collect(ActivateTicketUnifiedMapCollector(collector))
    }
}
