package lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CardManagementsHelpers {
    /**
     * Sprawdzenie do jakiego okresu jest przypisana karta (format MM/yy),
     * karta jest ważna do ostatniego dnia miesiąca wygaśnięcia
     */
    fun isCardValid(expiryDate: String?): Boolean {
        if (expiryDate.isNullOrEmpty()) return false
        val dateFormatCard = SimpleDateFormat("MM/yy", Locale.US)
        return try {
            val parsedDate = dateFormatCard.parse(expiryDate) ?: return false
            // Aktualna data
            val now = Calendar.getInstance()

            // Data wygaśnięcia karty
            val cal = Calendar.getInstance()
            cal.time = parsedDate
            // Moving to the last day of the month keeps a card valid through its expiry month, not
            // just its first day.
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            !cal.before(now) // czy karta nie jest przeterminowana
        } catch (e: Exception) {
            // An unparseable date counts as an invalid card.
            false
        }
    }
}
