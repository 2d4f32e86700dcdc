/*
 * Receives the result of a promo-ticket request as Resource values. It resolves the returned
 * unique id to a ticket stored in the repository's ticketsDao, then forwards either Success with
 * that ticket or an Error into the producer channel.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.Resource.Error
import lannovik.lannovik.aaaredesign.data.Resource.Loading
import lannovik.lannovik.aaaredesign.data.Resource.Success
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse

internal class PromoTicketCollector<T>(
    private val producerScope: ProducerScope<Resource<*>>,
    private val repository: CityRepositoryImpl,
) : FlowCollector<Resource<BaseResponse<String?>?>> {
    /**
     * Loading is swallowed, so this collector only ever puts Error or Success into the channel.
     */
    override suspend fun emit(value: Resource<BaseResponse<String?>?>) {
        when (value) {
            is Loading -> return
            is Error -> producerScope.trySend(Error(value.message))
            is Success -> {
                val uniqueId = value.data?.data
                // A missing id uses the server's message when one is present; the string resource
                // is the fallback.
                if (uniqueId == null) {
                    producerScope.trySend(
                        Error(
                            value.data?.message
                                ?: repository.context.getString(AppError.PROMO_TICKET_PRICE_CALCULATING_ERROR.messageId)
                        )
                    )
                    return
                }

                // The ticket is read from the local DAO, not from the response, so it is found
                // only if it was already stored under this unique id; a miss gives the generic
                // promo-ticket error.
                val promoTicket = repository.ticketsDao.getTicketByUniqueId(uniqueId)
                if (promoTicket != null) {
                    producerScope.trySend(Success(promoTicket))
                } else {
                    producerScope.trySend(
                        Error(
                            repository.context.getString(AppError.PROMO_TICKET_PRICE_CALCULATING_ERROR.messageId)
                        )
                    )
                }
            }
        }
    }
}
