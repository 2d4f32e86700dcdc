/*
 * Reconciles the service's live countdown notifications with each emitted ticket list. Tickets
 * that are no longer eligible lose their notification and their per-ticket state. New eligible
 * tickets get countdowns when updates are enabled. A foreground ticket is then chosen under the
 * service's mutex, and the service stops when nothing is eligible.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

private class MonitoringTicketsCollector(
    private val service: TicketLiveUpdateService,
) : FlowCollector<List<VariousTicketEntity>> {
    override suspend fun emit(value: List<VariousTicketEntity>) {
        val currentTickets = value
        // Only valid one-time tickets lasting at most a day get a live countdown.
        val oneTimeTickets =
            currentTickets.filter { ticket ->
                ticket.oneTimeTicket != null &&
                    ticket.expirationDate?.let { isValidDate(it) } == true &&
                    !ticket.isLongerThanOneDay()
            }
        val activeTicketIds = oneTimeTickets.map { it.id }.toSet()

        // filter builds a separate list first, so stopping notifications does not happen while
        // iterating the live key set.
        val removedTicketIds =
            service.activeNotifications.keys
                .filter { it !in activeTicketIds }
        removedTicketIds.forEach { ticketId ->
            service.stopTicketNotification(ticketId)
        }
        // Dropping stale dismissals means a ticket that leaves the list and later returns can get
        // a countdown again.
        service.dismissedByUser.removeAll { it !in activeTicketIds }
        service.ticketDurations.keys.removeAll { it !in activeTicketIds }
        service.expirationTimestamps.keys.removeAll { it !in activeTicketIds }

        val areUpdatesEnabled = service.appDataStore.isActiveTicketUpdatesEnabled()
        if (areUpdatesEnabled) {
            oneTimeTickets.forEach { ticket ->
                if (ticket.id !in service.activeNotifications.keys && ticket.id !in service.dismissedByUser) {
                    service.startTicketCountdown(ticket)
                }
            }
        }

        service.foregroundMutex.withLock {
            val currentTicketId = service.foregroundTicketId
            // The current foreground ticket is kept while it is still eligible. Only when none is
            // set or it dropped out is the first eligible, notified, undismissed ticket promoted.
            if (currentTicketId == null || currentTicketId !in activeTicketIds) {
                val nextTicket =
                    oneTimeTickets.firstOrNull { ticket ->
                        ticket.id !in service.dismissedByUser && ticket.id in service.activeNotifications.keys
                    }
                if (nextTicket != null) {
                    service.promoteToForeground(nextTicket)
                }
            }
        }

        if (oneTimeTickets.isEmpty()) {
            delay(500L)
            service.gracefulStop()
        }
    }
}
