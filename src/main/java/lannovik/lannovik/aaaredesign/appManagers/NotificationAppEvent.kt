/*
 * Models a closed set of notification events, each tagged with an eventId that defaults to a fresh
 * random UUID string, so two events with equal payloads still differ under data-class equality.
 */
package lannovik.lannovik.aaaredesign.appManagers

import java.util.UUID

import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase

sealed interface NotificationAppEvent {

    val eventId: String

    data class None(
        override val eventId: String = UUID.randomUUID().toString()
    ) : NotificationAppEvent

    data class OpenInternalPush(
        val contentData: List<NotificationBase>,
        override val eventId: String = UUID.randomUUID().toString()
    ) : NotificationAppEvent

    data class OpenInternalPushError(
        val errorMessage: String? = null,
        override val eventId: String = UUID.randomUUID().toString()
    ) : NotificationAppEvent

    /**
     * markAsRedId has no default yet follows the defaulted eventId, so callers must name it or
     * pass both.
     */
    data class NotificationRefreshNeeded(
        override val eventId: String = UUID.randomUUID().toString(),
        val markAsRedId: Int
    ) : NotificationAppEvent

    data class TicketControlHidden(
        val ticketId: String? = null,
        override val eventId: String = UUID.randomUUID().toString()
    ) : NotificationAppEvent
}
