/*
 * Holds three string keys, named for a user's phone, a notification template id and a user ticket
 * id.
 */
package lannovik.lannovik.aaaredesign.constants

const val USER_PHONE = "UserPhone"
const val NOTIFICATION_TEMPLATE_ID_EXCEPTION = "NotificationTemplateId"
const val USER_TICKET_ID = "UserTicketId"
