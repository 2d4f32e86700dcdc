/*
 * Pairs each numeric notification icon code, 0 to 40, with a drawable and a tint color.
 */
package lannovik.lannovik.aaaredesign.constants.enums

import androidx.compose.ui.graphics.Color

import lannovik.lannovik.R

/**
 * drawable has no val, so entries do not expose it and only icon and tinColor can be read; each
 * Color is an opaque ARGB value.
 */
enum class NotificationTypeIcon(val icon: Int, drawable: Int, val tinColor: Color) {
    DEFAULT(
        0,
        R.drawable.ic_notification_bell2,
        Color(0xFF1A294F)
    ),
    BELL(
        10,
        R.drawable.ic_notification_bell2,
        Color(0xFF1A294F)
    ),
    WARNING(
        20,
        R.drawable.ic_warning_error,
        Color(0xFFF5A623)
    ),
    Star(
        30,
        R.drawable.ic_notification_star,
        Color(0xFF3B7D50)
    ),
    Time(
        40,
        R.drawable.ic_notification_klepsydra,
        Color(0xFFD12A2A)
    )
}
