package lannovik.lannovik.aaaredesign.components.checkout.calendars

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import lannovik.lannovik.aaaredesign.domain.model.tickets.CustomAvailability

/**
 * Date rules for the picker: when customAvailability is set it alone decides, and minimumDate and
 * maximumDate are ignored.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FutureSelectableDates(
    val minimumDate: String?,
    val maximumDate: String?,
    val customAvailability: CustomAvailability?,
) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // With all three constraints null, only today and later dates are selectable.
        if (minimumDate == null && maximumDate == null && customAvailability == null) {
            // No date constraints, allow all future dates and today (for edge cases)
            return fromEpochMillis(utcTimeMillis) >= today()
        }

        // Convert milliseconds to LocalDate
        val selectedDate = fromEpochMillis(utcTimeMillis)

        // Handle CustomAvailability days and exceptions
        if (customAvailability != null) {
            // Day numbers here are compared as 0-based (0 = Monday). Null entries, days not marked
            // purchasable and a null days list are dropped, so an empty list makes every date
            // unselectable.
            val daysOfService =
                customAvailability.days
                    ?.filterNotNull()
                    ?.filter { it.isPurchasePossible == true }
                    ?.mapNotNull { it.dayOfWeek }
                    .orEmpty()
            // Example: exception 2, today Tuesday (1), selected Monday (0). Both are at most 2, so
            // yesterday stays selectable because it is within two days of today.
            val numberOfDaysToExclude = customAvailability.lastPurchaseOfCurrentDayOfWeekException

            // Extract day of the week (1 = Monday, ..., 7 = Sunday) but normalize to (0 = Monday, ..., 6 = Sunday)
            val selectedDayOfWeek = selectedDate.dayOfWeek.isoDayNumber - 1 //  1-based to 0-based
            val todayDayOfWeek = today().dayOfWeek.isoDayNumber - 1 // 1-based to 0-based
            // Exclude specific number of days if necessary
            val applyExceptions =
                numberOfDaysToExclude != null &&
                    selectedDayOfWeek <= numberOfDaysToExclude && todayDayOfWeek <= numberOfDaysToExclude

            if (daysOfService.contains(selectedDayOfWeek)) {
                // Apply exceptions if they are applicable
                return if (applyExceptions) {
                    // If date is less than today, check whether it's before the exclusions
                    if (selectedDate < today()) {
                        // A past date stays selectable only within the given number of days before today
                        selectedDate >= today().minus(numberOfDaysToExclude!!, DateTimeUnit.DAY)
                    } else {
                        true
                    }
                } else {
                    // If there are no exceptions, ensure the selected date is not in the past
                    if (selectedDate < today()) {
                        false
                    } else {
                        true // Selected day of the week matches availability
                    }
                }
            }
            // Also reached for every date when daysOfService is empty.
            return false // Selected day of the week does not match any available days
        }

        // Convert min and max dates to LocalDate
        val min = minimumDate?.let { LocalDate.parse(minimumDate) }
        // LocalDate.parse expects ISO yyyy-MM-dd and throws otherwise. Both bounds are inclusive,
        // and past dates are not excluded on this path.
        val max = maximumDate?.let { LocalDate.parse(maximumDate) }

        // Debug log
        println("Checking date: $selectedDate, Min: $min, Max: $max")

        // Check if the selected date is within the valid range
        val selectable = (min == null || selectedDate >= min) && (max == null || selectedDate <= max)

        return selectable
    }

    /**
     * Years are never filtered; only isSelectableDate limits the choice.
     */
    override fun isSelectableYear(year: Int): Boolean {
        return true
    }
}
