/*
 * Enumerates three notification permission kinds, ordered by declaration.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications

enum class ApiNotificationPermissionType {
    RECEIVE_ENABLED,
    TICKET_EXPIRATION_EMAIL_RECEIVING,
    TICKET_EXPIRATION_PUSH_RECEIVING,
}
