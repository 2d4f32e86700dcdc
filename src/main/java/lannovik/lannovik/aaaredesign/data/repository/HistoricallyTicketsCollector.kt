/*
 * Adapts ticket-history API resources into resources of ticket entities and pushes each one into a
 * producer channel. Loading passes through unchanged. Error is rebuilt from its message alone.
 * Success maps the response's historical tickets through the repository's mapper.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserAllTicketsResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity

class HistoricallyTicketsCollector<T>(
    private val producerScope: ProducerScope<Resource<List<VariousTicketEntity>?>?>,
    private val repository: TicketsRepositoryImpl
) : FlowCollector<Resource<BaseResponse<UserAllTicketsResponse>>> {
    /**
     * Every case sends without suspending. The ChannelResult of trySend is ignored, so a value the
     * channel cannot accept is not retried.
     */
    override suspend fun emit(resource: Resource<BaseResponse<UserAllTicketsResponse>>) {
        when (resource) {
            is Resource.Loading -> producerScope.trySend(Resource.Loading)
            is Resource.Success -> {
                // A null body, null data or null ticket list all become Success with an empty
                // list, never Success(null), so downstream code only has to handle an empty list.
                val data = resource.data
                if (data != null) {
                    producerScope.trySend(
                        Resource.Success(
                            data.data?.userHistoricallyTickets?.let {
                                repository.variousTicketListMapper.asEntity(it)
                            } ?: emptyList()
                        )
                    )
                } else {
                    producerScope.trySend(Resource.Success(emptyList()))
                }
            }

            is Resource.Error -> producerScope.trySend(Resource.Error(resource.message))
        }
    }
}
