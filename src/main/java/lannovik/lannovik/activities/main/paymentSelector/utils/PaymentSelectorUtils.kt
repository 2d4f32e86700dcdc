/*
 * Maps a card-scheme URL to a display name by substring match, or to an empty string.
 */
package lannovik.lannovik.activities.main.paymentSelector.utils

fun cardShemeToText(url: String): String = when {
    url.contains("visa") -> "VISA"
    url.contains("mastercard") -> "Master Card"
    url.contains("maestro") -> "Maestro"
    else -> ""
}
