/*
 * Wraps a downstream FlowCollector so that a Success triggers live-update notifications and is not
 * passed on. On Success, each bought ticket of type OneTimeTicket in the payment-status response
 * given at construction is reported by id to the repository's ticketLiveUpdateManager. Errors are
 * forwarded as a new Error holding only the message, and Loading is dropped.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType

internal class SaveBoughtTicketsCollector<T>(
    private val flowCollector: FlowCollector<Resource<T>>,
    private val checkPaymentStatusResponse: CheckPaymentStatusResponse,
    private val repository: TicketsRepositoryImpl,
) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        when (value) {
            is Resource.Success -> {
                checkPaymentStatusResponse.boughtTickets.filter {
                    it.ticketType == VariousTicketType.OneTimeTicket
                }.forEach {
                    repository.ticketLiveUpdateManager.notifyTicketPurchased(it.oneTimeTicket?.id.orEmpty())
                }
            }
            is Resource.Error -> flowCollector.emit(Resource.Error(message = value.message))
            is Resource.Loading -> {}
        }
    }
}
