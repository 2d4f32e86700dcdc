/*
 * Supplies a flow collector that handles each notification event at most once. An unprocessed
 * ticket-control-hidden event closes the QR code dialog, refreshes that ticket from the API and is
 * then marked processed. Other events are ignored and are not marked.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager

class TicketControlEventCollector(
    private val appNotificationManager: NotificationAppManager,
    private val ticketDetailsViewModel: TicketDetailsViewModel,
    private val showQRCodeDialog: MutableState<Boolean>,
){
    val collector = FlowCollector<NotificationAppEvent> { event ->
        if (appNotificationManager.isEventProcessed(event.eventId).not()) {
            when (event) {
                is NotificationAppEvent.TicketControlHidden -> {
                    showQRCodeDialog.value = false
                    ticketDetailsViewModel.refreshTicketDataFromAPI(event.ticketId)
                    // Marking comes last, so if the refresh throws, the event stays unprocessed.
                    appNotificationManager.markEventAsProcessed(event.eventId)
                }

                else -> {}
            }
        }
    }
}
