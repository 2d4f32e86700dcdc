/*
 * Saves the tickets from a payment-status response and reports progress to the given collector:
 * Loading first, then the regular or activation insert flow is collected, then Success, or Error
 * if any step throws.
 */
package lannovik.lannovik.aaaredesign.data.repository

import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse

internal suspend fun TicketsRepositoryImpl.saveBoughtTicketsInDB(
    response: CheckPaymentStatusResponse,
    flowCollector: kotlinx.coroutines.flow.FlowCollector<lannovik.lannovik.aaaredesign.data.Resource<out Any>>
) {
    flowCollector.emit(lannovik.lannovik.aaaredesign.data.Resource.Loading)
    try {
        // Regular tickets take this branch only when no activation tickets are flagged, and the
        // expiration reminder is scheduled before the insert.
        if (response.boughtTickets.isNotEmpty() && !response.hasActivationTickets) {
            scheduleReminderOfTicketExpiration(response)
            insertBoughtTickets(response.boughtTickets).collect(
                boughtTicketsCollector(
                    flowCollector,
                    response,
                    this
                )
            )
        } else {
            if (response.hasActivationTickets) {
                // A null activation list skips the insert, but Success is still emitted.
                response.boughtSingleTicketsToActivation?.let {
                    insertBoughtTicketForActivation(it).collect(
                        activationTicketsCollector(
                            flowCollector
                        )
                    )
                }
            }
        }
        flowCollector.emit(lannovik.lannovik.aaaredesign.data.Resource.Success(Any()))
    } catch (e: Exception) {
        // Error carries the exception message, or a fixed text when that is null.
        flowCollector.emit(
            lannovik.lannovik.aaaredesign.data.Resource.Error(
                e.message ?: "Unknown error occurred"
            )
        )
    }
}
