/*
 * Names the kinds of notification by the exact string each carries, and separately maps a numeric
 * icon code to a drawable for showing it.
 */
package lannovik.lannovik.aaaredesign.constants.enums

import lannovik.lannovik.R

/// For UI need to add this icons
/// ic_notification_bell2    --- done
/// ic_notification_klepsydra --- done
/// ic_notification_star     --- done

enum class NotificationTypeEnum(val type: String) {
    /**
     * Each string is set by hand rather than taken from the constant's name, so renaming a
     * constant leaves its string unchanged.
     */
    OPEN_INTERNAL_VIEW("OpenInternalView"),
    OPEN_EXTERNAL_VIEW("OpenExternalView"),
    OPEN_TICKET_VIEW("OpenTicketView"),
    TICKET_TYPE_VIEW("OpentTicketTypeView"),
    LOGOUT("Logout"),
    ACTIVATION_COMPLETED("ActivationPurchaseCompleted"),
    TICKET_CONTROL_NOTIFICATION("TicketControlNotification"),
    TICKET_CONTROL_NOTIFICATION_HIDDEN("TicketControlNotificationHidden"),
    GENERAL("Generic"),
    UNDEFINED("") // Default value thar will not be replaced
}

/**
 * Uses the codes of NotificationTypeIcon but returns only the drawable: 20 gives the warning icon,
 * 30 the star, 40 ic_notification_klepsydra, and 0, 10 or any other value, such as 25, the bell.
 */
fun Int.getNotificationIcon(): Int {
    return when (this) {
        0 -> {
            R.drawable.ic_notification_bell2
        }

        10 -> {
            R.drawable.ic_notification_bell2
        }

        20 -> {
            R.drawable.ic_warning_error
        }

        30 -> {
            R.drawable.ic_notification_star
        }

        40 -> {
            R.drawable.ic_notification_klepsydra
        }

        else -> {
            R.drawable.ic_notification_bell2
        }
    }
}
