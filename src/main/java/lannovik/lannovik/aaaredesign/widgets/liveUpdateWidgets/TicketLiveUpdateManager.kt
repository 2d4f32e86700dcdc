/*
 * Starts and stops TicketLiveUpdateService according to whether any ticket is active and the
 * live-updates setting is on. startMonitoringActiveTickets reacts to every database change through
 * a flow collector, while refreshServiceState does a one-off read. These two,
 * notifyTicketPurchased and stopAllLiveUpdates all share the isServiceRunning flag. The collector
 * and the purchase path use the flag to send start or stop only when the state changes.
 */
package lannovik.lannovik.aaaredesign.widgets.liveUpdateWidgets

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.daos.TicketsDao
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

class TicketLiveUpdateManager(
    private val context: Context,
    private val ticketsDao: TicketsDao,
    private val appDataStore: AppDataStore,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var monitoringJob: Job? = null

    /**
     * Volatile because coroutines on Default threads and callers of stopAllLiveUpdates all read or
     * write it; it mirrors only the last start or stop this class sent.
     */
    @Volatile
    private var isServiceRunning = false

    fun startMonitoringActiveTickets() {
        // A call while the collector is still alive is ignored, so repeated calls keep one
        // collector.
        if (monitoringJob?.isActive == true) return

        monitoringJob = scope.launch {
            ticketsDao.getAllVariousTicketsFlow().collect { tickets ->
                val hasActiveTickets = areAnyTicketsActive(tickets)
                val liveUpdatesEnabled = appDataStore.isActiveTicketUpdatesEnabled()

                when {
                    // Acts only on transitions: with active tickets, updates enabled and the flag
                    // already true, neither branch matches and nothing is sent.
                    hasActiveTickets && liveUpdatesEnabled && !isServiceRunning -> {
                        TicketLiveUpdateService.startService(context)
                        isServiceRunning = true
                    }
                    (!hasActiveTickets || !liveUpdatesEnabled) && isServiceRunning -> {
                        TicketLiveUpdateService.stopService(context)
                        isServiceRunning = false
                    }
                }
            }
        }
    }

    fun notifyTicketPurchased(ticketId: String) {
        scope.launch {
            // When live updates are disabled, the purchase is ignored entirely and no service is
            // started.
            if (appDataStore.isActiveTicketUpdatesEnabled()) {
                if (!isServiceRunning) {
                    TicketLiveUpdateService.startService(context)
                    isServiceRunning = true
                    // Give the service time to start before sending the update
                    delay(500L)
                }
                TicketLiveUpdateService.updateTicket(context, ticketId)
            }
        }
    }

    fun stopAllLiveUpdates() {
        TicketLiveUpdateService.stopService(context)
        isServiceRunning = false
    }

    fun refreshServiceState() {
        scope.launch {
            val tickets = withContext(Dispatchers.IO) {
                ticketsDao.getAllVariousTickets()
            }

            val hasActiveTickets = areAnyTicketsActive(tickets)

            // Unlike the collector, this always sends either start or stop whatever the flag
            // holds, bringing the flag back in line with the current data.
            if (hasActiveTickets && appDataStore.isActiveTicketUpdatesEnabled()) {
                TicketLiveUpdateService.startService(context)
                isServiceRunning = true
            } else {
                TicketLiveUpdateService.stopService(context)
                isServiceRunning = false
            }
        }
    }

    /**
     * A ticket counts only if it has a one-time ticket, its expiration date is non-null and passes
     * isValidDate, and it is not longer than one day; an empty list yields false.
     */
    private fun areAnyTicketsActive(tickets: List<VariousTicketEntity>): Boolean {
        return tickets.any { ticket ->
            ticket.oneTimeTicket != null &&
                    ticket.expirationDate != null &&
                    ticket.expirationDate.isValidDate() &&
                    !ticket.isLongerThanOneDay()
        }
    }
}
