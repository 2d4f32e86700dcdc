/*
 * Immutable notification UI snapshot whose fields all default to false or null, giving an empty
 * starting state.
 */
package lannovik.lannovik.aaaredesign.appManagers

import lannovik.lannovik.aaaredesign.domain.model.NotificationData

data class NotificationState(
    val isLoading: Boolean = false,
    val shouldShowDialog: Boolean = false,
    val contentId: Int? = null,
    val notificationData: NotificationData? = null
)
