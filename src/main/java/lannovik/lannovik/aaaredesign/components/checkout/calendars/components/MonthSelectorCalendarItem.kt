package lannovik.lannovik.aaaredesign.components.checkout.calendars.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import lannovik.lannovik.aaaredesign.components.views.listItems.ItemWithRadioButton

@Composable
fun MonthSelectorCalendarItem(
    monthOffset: Int,
    selectedOffset: Int = -1,
    monthRange: List<Int>,
    calendar: Calendar? = null,
    onMonthSelected: (monthOffset: Int) -> Unit = {},
) {
    // Start from the first day of the reference month
    val currentDate = (calendar?.clone() as? Calendar) ?: Calendar.getInstance()
    // Day 1 is set before the month changes so that a day like the 31st cannot roll into the
    // following month.
    currentDate.set(Calendar.DAY_OF_MONTH, 1)
    val currentYear = currentDate.get(Calendar.YEAR)
    val currentMonth = currentDate.get(Calendar.MONTH)

    // Calculate target month and year
    val targetMonthTotal = currentMonth + monthOffset
    // Example: currentMonth 10 (November, 0-based) and offset 3 give total 13, so month 1
    // (February) and yearOffset 1.
    val targetMonth = targetMonthTotal % 12
    val yearOffset = targetMonthTotal / 12
    val targetYear = currentYear + yearOffset

    // Update calendar with target date
    currentDate.set(Calendar.MONTH, targetMonth)
    currentDate.set(Calendar.YEAR, targetYear)

    // Format with localized month name
    val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
    var monthName = monthFormat.format(currentDate.time)

    // Capitalize first letter for consistency
    if (monthName.isNotEmpty()) {
        monthName = monthName[0].uppercaseChar() + monthName.substring(1)
    }

    // Show the year only when the target month is not in the current year and it is needed
    if (targetYear != currentYear) {
        // Get actual range bounds from monthRange (targetMonth indices)
        val firstMonthIndex = monthRange.minOrNull() ?: monthOffset
        val lastMonthIndex = monthRange.maxOrNull() ?: monthOffset
        // Example: range 0..11 gives span 12.
        val spanLength = lastMonthIndex - firstMonthIndex + 1 // End-inclusive indices
        val shouldShowYear =
            when {
                // Always show year for long ranges
                spanLength > 12 -> true
                // Always show year when the target is more than one year ahead
                targetYear > currentYear + 1 -> true
                // Show year for the next year unless it is a natural year transition
                targetYear > currentYear &&
                    !isNaturalYearTransition(currentMonth, firstMonthIndex, lastMonthIndex) -> true
                else -> false
            }

        // Append the year separated by a space
        if (shouldShowYear) {
            monthName += " $targetYear"
        }
    }
    // Create click handler
    val isSelected = selectedOffset == monthOffset
    // Keyed on monthOffset and onMonthSelected, so the same lambda is reused across recompositions
    // until one of them changes.
    val handleClick =
        remember(monthOffset, onMonthSelected) {
            { onMonthSelected(monthOffset) }
        }

    // Use basic ItemWithRadioButton structure
    ItemWithRadioButton(
        title = monthName,
        isRadioButtonOn = isSelected,
        onItemSelected = handleClick,
    )
}

/**
 * Determines natural year transitions where the year should not be shown:
 * ranges of at most 12 months whose last month offset is below 15.
 */
private fun isNaturalYearTransition(currentMonth: Int, firstMonthIndex: Int, lastMonthIndex: Int): Boolean {
    // Calculate span length using end-inclusive indices
    val spanLength = lastMonthIndex - firstMonthIndex + 1

    // Since currentMonth cancels out, this reduces to lastMonthIndex < 15.
    return spanLength <= 12 && lastMonthIndex + currentMonth < currentMonth + 15
}
