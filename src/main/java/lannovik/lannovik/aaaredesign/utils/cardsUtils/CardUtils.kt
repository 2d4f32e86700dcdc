/*
 * Checks and normalizes card expiry input in MMYY or MM/YY form. Each helper compares against the
 * current two-digit year, taken as the calendar year modulo 100. The helpers share no state and
 * can be called in any order. isExpirationDateValid gives a yes/no answer. validateExpirationDate
 * accepts or rejects the new text against the previous value. validateCardExpiry keeps the longest
 * valid prefix of the digits typed.
 */
package lannovik.lannovik.aaaredesign.utils.cardsUtils

import java.util.Calendar

fun String.isExpirationDateValid(): Boolean {
    if (length < 4) return false

    // Non-digits are dropped first, so "12/27" becomes "1227": month 12, year 27.
    val cleaned = this.filter { it.isDigit() }.take(4)
    if (cleaned.length < 4) return false

    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR) % 100
    val currentMonth = calendar.get(Calendar.MONTH) + 1

    val month = cleaned.substring(0, 2).toIntOrNull() ?: 0
    val year = cleaned.substring(2, 4).toIntOrNull() ?: 0

    // Sprawdzenie poprawności miesiąca i daty
    if (month !in 1..12) return false
    if (year > currentYear) return true
    if (year < currentYear) return false
    // A card expiring this year stays valid through the whole of its month.
    return month >= currentMonth
}

/**
 * The receiver is the new text and expirationDate is the previous accepted value, which is
 * returned whenever the new text is rejected.
 */
fun String.validateExpirationDate(expirationDate: String): String {
    val removedOtherChars = this.replace("[^\\d/]".toRegex(), "")
    // The slash is added only when the previous value was one character long. Deleting back from
    // "12/" therefore does not add it again.
    val slashedValue = if (removedOtherChars.length == 2 && expirationDate.length == 1) {
        removedOtherChars + "/"
    } else {
        removedOtherChars
    }
    if (slashedValue.length <= 5) {
        if (slashedValue.length == 5) {
            val parts = slashedValue.split("/")
            if (parts.size < 2) return expirationDate
            // Because map is inline, the return inside the lambda leaves the whole function when a
            // part is not numeric.
            val (month: Int, year: Int) = parts.map { it.toIntOrNull() ?: return expirationDate }
            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR) % 100

            // The month is not checked against the current month here, so an earlier month of this
            // year still passes.
            if (month !in 1..12 || year < currentYear) {
                return expirationDate
            }
        }
        return slashedValue
    }
    return expirationDate
}

fun validateCardExpiry(input: String): String {
    val cleaned = input.filter { it.isDigit() }
    if (cleaned.isEmpty()) return ""

    val currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

    val result = StringBuilder()

    when (cleaned.length) {
        0 -> return ""
        else -> {
            // No month starts with a digit above 1, so such input is cleared completely.
            if (cleaned[0] > '1') {
                return ""
            }
            result.append(cleaned[0])
        }
    }

    // For "13", the second digit is refused and only "1" is kept.
    if (cleaned.length >= 2 && (cleaned[0].toString() + cleaned[1]).toInt() !in 1..12) {
        return result.toString()
    }
    if (cleaned.length >= 2) result.append(cleaned[1])

    if (cleaned.length >= 3) {
        val firstYearDigit = cleaned[2].digitToInt()
        // The first year digit cannot be below the current year's first digit. If the current year
        // is 25, "121" is cut back to "12".
        if (firstYearDigit < currentYear.toString().first().digitToInt()) {
            return result.substring(0, 2)
        }
        result.append(cleaned[2])
    }

    if (cleaned.length >= 4) {
        val fullYear = (cleaned[2].toString() + cleaned[3]).toInt()
        // If the current year is 25, "1224" is cut back to "122", so the last year digit must be
        // typed again.
        if (fullYear < currentYear) {
            return result.substring(0, 3)
        } else if (fullYear == currentYear) {
            val enteredMonth = result.substring(0, 2).toInt()
            if (enteredMonth < currentMonth) {
                return result.substring(0, 3)
            }
            result.append(cleaned[3])
        } else {
            result.append(cleaned[3])
        }
    }

    // The result has no slash, and any digits after the fourth are ignored.
    return result.toString()
}
