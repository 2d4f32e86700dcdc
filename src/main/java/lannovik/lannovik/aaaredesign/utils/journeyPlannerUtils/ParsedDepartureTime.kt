/*
 * Pairs a wall-clock time with a whole-day offset from a base date, so a departure can be placed
 * on a calendar date and shown as a 24-hour time.
 */
package lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

data class ParsedDepartureTime(
    val dayOffset: Int,
    val time: LocalTime,
    val originalString: String
) {
    /**
     * The default base date comes from the system clock at each call; for example, dayOffset 1
     * lands on tomorrow.
     */
    fun toLocalDateTime(baseDate: LocalDate = LocalDate.now()): LocalDateTime {
        return LocalDateTime.of(baseDate.plusDays(dayOffset.toLong()), time)
    }

    fun getDepartureDate(baseDate: LocalDate = LocalDate.now()): LocalDate {
        return baseDate.plusDays(dayOffset.toLong())
    }

    fun isToday(): Boolean = dayOffset == 0
    fun isTomorrow(): Boolean = dayOffset == 1

    fun formatDisplayTime(): String {
        // HH zero-pads the 24-hour value, so 7:05 shows as 07:05.
        return time.format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    val hour: Int get() = time.hour
    val minute: Int get() = time.minute
}
