/*
 * Holds one immutable snapshot of the notifications list screen: a loading flag, optional error
 * text, the notifications, locally read ids and any selected notification content.
 */
package lannovik.lannovik.aaaredesign.screens.notifications

import lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationBase
import lannovik.lannovik.aaaredesign.domain.model.NotificationData

/**
 * The defaults give the starting state: loading, no error, empty lists and no selected content; as
 * a data class, copy() produces each updated state.
 */
data class NotificationsListScreenState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,

    val localMarkedAsRead: List<Int> = mutableListOf(),

    val notifications: List<NotificationData> = listOf(),

    val selectedNotificationContent: List<NotificationBase>? = null,
)
