/*
 * Turns the result of a ticket-activation request into local database changes and a result sent to
 * a producer channel. Loading and Error values are forwarded as they are. A Success is checked in
 * a fixed order (wrapper, data, non-empty list), then either the activated various ticket is
 * written back, or the matching ticket-for-activation record is reduced or removed through
 * ticketsDao. After the database work, expiration reminders and live-update notifications run for
 * every returned ticket. Context, mappers, DAO and managers are all reached through the
 * repository, and results only reach the consumer while the producer scope's channel is open.
 */
package lannovik.lannovik.aaaredesign.data.repository

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketsToActivationDetails
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicket
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.filterSameTicketsWithSameTripByBoughtTicket

/**
 * variousTicketForActivation and isVariousTicketToActivation together choose the various-ticket
 * path; ticketForActivation drives the count-and-details update on the other path.
 */
internal class ActivateTicketFlowCollector(
    private val scope: ProducerScope<Resource<List<VariousTicketEntity>>>,
    private val repository: TicketsRepositoryImpl,
    private val variousTicketForActivation: VariousTicketEntity?,
    private val isVariousTicketToActivation: Boolean,
    private val ticketForActivation: TicketForActivationEntity?
) : FlowCollector<Resource<BaseResponse<List<VariousTicket>>>> {
    override suspend fun emit(value: Resource<BaseResponse<List<VariousTicket>>>) {
        // trySend does not suspend: if the channel is full or closed, the value is dropped rather
        // than retried.
        when (value) {
            is Resource.Loading -> scope.trySend(Resource.Loading)

            is Resource.Error -> scope.trySend(Resource.Error(value.message))

            is Resource.Success -> {
                val response = value.data
                // A Success with no response body is reported with the generic activation error
                // from resources.
                if (response == null) {
                    val errorMessage = repository.context.getString(
                        AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId
                    )
                    scope.trySend(Resource.Error(errorMessage))
                    return
                }

                val tickets = response.data
                // Missing data prefers the server's message and falls back to the generic
                // activation error.
                if (tickets == null) {
                    val errorMessage = response.message
                        ?: repository.context.getString(
                            AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId
                        )
                    scope.trySend(Resource.Error(errorMessage))
                    return
                }

                // An empty list prefers developerMessage; this check must stay before first()
                // below, which would throw on an empty list.
                if (tickets.isEmpty()) {
                    val errorMessage = response.developerMessage
                        ?: repository.context.getString(
                            AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId
                        )
                    scope.trySend(Resource.Error(errorMessage))
                    return
                }

                // The first returned ticket supplies the fallback city and is the reference for
                // matching records by trip.
                val returnedTicket = tickets.first()

                // The first mapped entity is written to the database, while the full mapped list
                // is sent to the consumer.
                if (variousTicketForActivation != null && isVariousTicketToActivation) {
                    val ticketToUpdate = repository.variousTicketListMapper.asEntity(tickets).first()
                    repository.ticketsDao.updateActivatedVariousTicket(ticketToUpdate)
                    val variousTickets = repository.variousTicketListMapper.asEntity(tickets)
                    scope.trySend(Resource.Success(variousTickets))
                } else {
                    // The city comes from the pending activation record when one exists, otherwise
                    // from the returned ticket.
                    val ticketForActivationFromDB =
                        repository.ticketsDao.getAllTicketForActivationForCity(ticketForActivation?.cityId
                            ?: returnedTicket.cityId)
                    if (ticketForActivation == null) {
                        if (returnedTicket.isStopTicket) {
                        }
                    } else {
                        // Local records are narrowed to those with the same trip as the returned
                        // ticket; only a single match leads to a database update and a Success.
                        val sameTicketForActivationFromDB =
                            ticketForActivationFromDB.filterSameTicketsWithSameTripByBoughtTicket(
                                variousTicket = returnedTicket
                            )
                        if (sameTicketForActivationFromDB.isNotEmpty() && sameTicketForActivationFromDB.count() == 1) {
                            val countTicketForActivationDbCount =
                                sameTicketForActivationFromDB.first().count
                            val countTicketToVeifyFromServer = tickets.count()
                            // Example: 3 tickets pending locally and 1 returned gives a difference
                            // of 2, so the record is kept with count 2; 3 returned gives 0, and 4
                            // returned gives -1, and both of those take the removal branch.
                            val differenceCount = countTicketForActivationDbCount - countTicketToVeifyFromServer

                            if (countTicketForActivationDbCount != countTicketToVeifyFromServer && differenceCount > 0) {
                                val activationDetailsListFromDB: MutableList<TicketsToActivationDetails> =
                                    ticketForActivation.ticketsToActivationDetailsList?.toMutableList()
                                    ?: mutableListOf()
                                // Details whose uHash matches an activated ticket are dropped, so
                                // only the details of tickets still waiting are stored with the
                                // reduced count.
                                val activatedTicketUhashList =
                                    tickets.map { it.oneTimeTicket?.uHash }
                                // Details of tickets that were not activated in this response
                                val newTicketsToActivationDetailsListForNewTicketForActivation =
                                    activationDetailsListFromDB.filter { activationDetails ->
                                        !activatedTicketUhashList.contains(activationDetails.ticketUhash)
                                    }
                                val activatedTickets = repository.variousTicketListMapper.asEntity(tickets)

                                repository.ticketsDao.activateTicketAndRemoveIfNeeded(
                                    activatedVariousTickets = activatedTickets,
                                    shouldRemove = false,
                                    isStopTicket = ticketForActivation.isStopTripTicket(),
                                    ticketForActivationUpdate = ticketForActivation,
                                    newTicketCount = differenceCount,
                                    updatedToActivationDetails = newTicketsToActivationDetailsListForNewTicketForActivation
                                )
                            } else {
                                // Every pending ticket was covered, so the record is removed and
                                // its count set to 0.
                                val activatedTickets = repository.variousTicketListMapper.asEntity(tickets)
                                repository.ticketsDao.activateTicketAndRemoveIfNeeded(
                                    activatedVariousTickets = activatedTickets,
                                    shouldRemove = true,
                                    isStopTicket = ticketForActivation.isStopTripTicket(),
                                    ticketForActivationUpdate = ticketForActivation,
                                    newTicketCount = 0,
                                )
                            }

                            val ticketsToAdd =
                                repository.variousTicketListMapper.asEntity(tickets)
                            scope.trySend(Resource.Success(ticketsToAdd))
                        }
                    }
                }
                // The reminder scheduler takes a CheckPaymentStatusResponse, so one is built from
                // literal values around this ticket list.
                repository.scheduleReminderOfTicketExpiration(
                    CheckPaymentStatusResponse(false, "", null, 0, "", false, tickets, null)
                )
                // Each returned ticket is announced to the live-update manager, falling back to an
                // empty id when it has no one-time ticket.
                tickets.forEach { ticket ->
                    repository.ticketLiveUpdateManager.notifyTicketPurchased(ticket.oneTimeTicket?.id ?: "")
                }
            }
        }
    }
}
