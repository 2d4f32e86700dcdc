/*
 * Splits an expiry string such as "12/25" into month "12" and year "25", skipping the third
 * character; a blank string or one shorter than five characters yields an empty part.
 */
package lannovik.lannovik.utils

fun String.getCardDate(returnPart: DateElement) : String {
    var cardMonth = ""
    var cardYear = ""
    if (this.isNotBlank() && this.length >= 5) {
        var cardDateTmp = this.substring(0, 2)
        cardMonth = if (cardDateTmp.isNotBlank()) cardDateTmp else ""
        cardDateTmp = this.substring(3, this.length)
        cardYear= if (cardDateTmp.isNotBlank()) cardDateTmp else ""
    }
    return when(returnPart) {
        DateElement.MONTH -> cardMonth
        else -> cardYear
    }
}
