@file:JvmName("FutureSelectableDatesKt")

package lannovik.lannovik.aaaredesign.components.checkout.calendars

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

// Function to convert epoch milliseconds to LocalDate at UTC
fun fromEpochMillis(epochMillis: Long): LocalDate {
    // The picker's millis are read as a calendar date at UTC, whatever the device zone.
    val instant = Instant.fromEpochMilliseconds(epochMillis)
    return instant.toLocalDateTime(TimeZone.UTC).date // Use UTC to get the date
}

// Function to get today's date at the default system time zone
fun today(): LocalDate {
    // Uses the device's zone, unlike fromEpochMillis, which reads UTC.
    return Clock.System.todayIn(TimeZone.currentSystemDefault())
}
