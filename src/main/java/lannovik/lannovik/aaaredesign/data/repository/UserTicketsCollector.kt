package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.UserActiveTicketsResponse

/**
 * Maps the ticket fetch stream onto the producer scope as a Boolean result. trySend does not
 * suspend, so a value the channel cannot accept is not delivered.
 */
internal class UserTicketsCollector(
    private val scope: ProducerScope<Resource<Boolean>>,
    private val repository: TicketsRepositoryImpl,
) : FlowCollector<Resource<BaseResponse<UserActiveTicketsResponse>>> {

    override suspend fun emit(value: Resource<BaseResponse<UserActiveTicketsResponse>>) {
        when (value) {
            is Resource.Loading -> {
                scope.trySend(Resource.Loading)
            }

            is Resource.Success -> {
                val baseResponse = value.data
                val userActiveTicketsResponse = baseResponse?.data
                // Missing body or missing payload both end up as an unknown error
                if (userActiveTicketsResponse == null) {
                    scope.trySend(
                        Resource.Error(repository.context.getString(AppError.UNKNOW_ERROR.messageId)),
                    )
                    return
                }

                // Push tags are updated before the database write, so they change even when that
                // write later fails.
                repository.pushNotificationRepositoryProvider.get()
                    .updateTicketsTags(userActiveTicketsResponse)

                // Null ticket lists are stored as empty lists. The result is sent from the DAO
                // callback, not after this call returns. A failed write is rethrown by the DAO only
                // to roll its transaction back; the callback has already reported it.
                try {
                    repository.ticketsDao.updateUserTicketsList(
                        repository.variousTicketListMapper.asEntity(userActiveTicketsResponse.userActiveTicketsList.orEmpty()),
                        repository.ticketForActivationListMapper.asEntity(userActiveTicketsResponse.userTicketForActivation.orEmpty()),
                    ) { isSuccess, errorText ->
                        if (isSuccess) {
                            scope.trySend(Resource.Success(true))
                        } else {
                            scope.trySend(Resource.Error("Błąd bazy danych: $errorText"))
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
            }

            is Resource.Error -> {
                scope.trySend(Resource.Error(value.message))
            }
        }
    }
}
