/*
 * Throwable whose fixed message says a notification type found no user tickets.
 */
package lannovik.lannovik.exceptions

class OpenTicketViewException(
    val type: String
) : Throwable() {

    override val message: String
        get() = "Notification type: $type not found any tickets for user. " +
                "Notification not received."

}
