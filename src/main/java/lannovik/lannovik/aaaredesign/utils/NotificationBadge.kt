package lannovik.lannovik.aaaredesign.utils

/**
 * The text of an unread-count badge: the count itself, or null (no badge) when nothing is unread,
 * as the bottom-navigation badge of the older app shows it.
 */
fun Int.toNotificationBadge(): String? = if (this > 0) toString() else null
