/*
 * Bridges a flow of QR-refresh responses into a producer channel of ticket entities. Loading and
 * Error pass straight through. A Success whose body reports success and carries a ticket is mapped
 * to an entity, written through the DAO, and then sent. A Success that lacks either condition is
 * dropped, and nothing is sent for it.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.runBlocking
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket

internal class RefreshQrCodeCollector(
    private val scope: ProducerScope<Resource<VariousTicketEntity>>,
    private val impl: TicketsRepositoryImpl
) : FlowCollector<Resource<BaseResponse<VariousTicket>>> {
    override suspend fun emit(value: Resource<BaseResponse<VariousTicket>>) {
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)
            is Resource.Success -> {
                if (value.data?.isSuccess == true && value.data.data != null) {
                    val boughtTicketEntity = impl.variousTicketMapper.asEntity(value.data.data!!)
                    // runBlocking blocks the collecting thread until the DAO write finishes, so
                    // the row is stored before the entity is sent.
                    runBlocking {
                        impl.ticketsDao.updateTicketQrCodeData(boughtTicketEntity)
                    }
                    scope.trySend(Resource.Success(boughtTicketEntity))
                }
            }
            is Resource.Error -> scope.trySend(Resource.Error(value.message))
        }
    }
}
