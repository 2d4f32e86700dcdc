/*
 * Collects notification events and turns each one not yet processed into UI state held in two
 * MutableStates. It records handled ids with the manager, so a repeated emission of the same
 * eventId becomes a no-op.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppEvent
import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager
import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase

internal class NotificationEventCollector(
    private val appNotificationManager: NotificationAppManager,
    private val currentNotificationContent: MutableState<List<NotificationBase>?>,
    private val currentNotificationEvent: MutableState<NotificationAppEvent?>
) : FlowCollector<NotificationAppEvent> {

    override suspend fun emit(event: NotificationAppEvent) {
        // Each event is handled only once
        if (appNotificationManager.isEventProcessed(event.eventId)){
            return
        }

        // OpenInternalPushError and any unmatched event leave the state untouched and are not
        // marked, so a later emission with the same id is handled again.
        when(event) {
            is NotificationAppEvent.OpenInternalPush -> {
                // The push content and the event itself are published first, and the id is
                // recorded after both writes.
                currentNotificationContent.value = event.contentData
                currentNotificationEvent.value = event
                appNotificationManager.markEventAsProcessed(event.eventId)
            }
            is NotificationAppEvent.OpenInternalPushError -> {}
            is NotificationAppEvent.NotificationRefreshNeeded -> {
                // A refresh request only uses up its id; no UI state changes.
                appNotificationManager.markEventAsProcessed(event.eventId)
            }
            is NotificationAppEvent.None -> {
                // None clears the shown content but still stores the event, so
                // currentNotificationEvent is non-null after it.
                currentNotificationContent.value = null
                currentNotificationEvent.value = event
                appNotificationManager.markEventAsProcessed(event.eventId)
            }
            else -> {}
        }
    }
}
