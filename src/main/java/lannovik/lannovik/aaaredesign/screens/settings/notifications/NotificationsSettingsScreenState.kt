/*
 * An immutable snapshot of notification settings. It holds a loading flag that starts true, a
 * nullable update result that starts null, four preference flags that default false and two
 * permission flags that default true.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications

data class NotificationsSettingsScreenState(
    val isLoading: Boolean = true,
    val isUpdateSuccess: Boolean? = null,
    val permissionForNotificationFromApi: Boolean = false,
    val reminderOfTicketExpirationEmailAllowed: Boolean = false,
    val reminderOfTicketExpirationPushAllowed: Boolean = false,
    val isTicketLiveUpdateEnabled: Boolean = false,
    val isSystemPushPermissionsGraded: Boolean = true,
    val isAlarmReminderPermissionGraded: Boolean = true,
)
