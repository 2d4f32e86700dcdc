/*
 * Answers questions about a date-time string compared with the current time from TimeManager:
 * whether it is still valid, not yet valid, expired, or how long remains. It also checks whether
 * two strings name the same moment. Every method first goes through parseDate, which tries a fixed
 * chain of formats and reduces each one to a LocalDateTime without a zone. A string that no format
 * accepts is treated as false, or as null in the time-remaining methods.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import lannovik.lannovik.aaaredesign.appManagers.TimeManager

object DateValidator {

    private fun getCurrentTime(): LocalDateTime {
        return TimeManager.getCurrentLocalDateTime()
    }

    /**
     * Two nulls are equal, and a single null is not. Two strings are also unequal if either one
     * fails to parse.
     */
    fun areDatesEqual(dateString1: String?, dateString2: String?): Boolean {
        // Handle null cases
        if (dateString1 == null || dateString2 == null) {
            return dateString1 == dateString2
        }

        // Try to parse both dates
        val date1 = parseDate(dateString1)
        val date2 = parseDate(dateString2)

        // Compare using isEqual
        return date1 != null && date2 != null && date1.isEqual(date2)
    }

    /**
     * In effect, this is true when the date is later than now minus 10 seconds. For example, a
     * date 8 seconds in the past is valid, while one 12 seconds in the past is not.
     */
    fun isValid(dateString: String): Boolean = try {
        val dateTime = parseDate(dateString) ?: return false // Return false if null
        val now = getCurrentTime()
        dateTime.isAfter(now) || dateTime.isEqual(now) || dateTime.plusSeconds(10).isAfter(now) || dateTime.minusSeconds(10).isAfter(now)
    } catch (e: Exception) {
        false
    }

    /**
     * True only when the date is more than 10 seconds ahead of now.
     */
    fun isNotValidYet(dateString: String): Boolean = try {
        val dateTime = parseDate(dateString) ?: return false // Return false if null
        val now = getCurrentTime()
        dateTime.minusSeconds(10).isAfter(now)
    } catch (e: Exception) {
        false
    }

    /**
     * The strategies run in order, and the first success wins. The offset and zone forms keep the
     * clock fields exactly as written and drop the offset without shifting the time. The last
     * strategy removes every "Z" before parsing.
     */
    private fun parseDate(dateString: String): LocalDateTime? {
        // Try multiple parsing strategies
        return try {
            // Strategy 1: ISO with offset
            OffsetDateTime.parse(dateString).toLocalDateTime()
        } catch (e: Exception) {
            try {
                // Strategy 2: ISO without Z
                LocalDateTime.parse(dateString)
            } catch (e2: Exception) {
                try {
                    // Strategy 3: ISO with timezone
                    ZonedDateTime.parse(dateString).toLocalDateTime()
                } catch (e3: Exception) {
                    try {
                        // Strategy 4: Try ISO format with milliseconds
                        LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"))
                    } catch (e4: Exception) {
                        try {
                            // Strategy 5: ISO format with milliseconds (2 digits)
                            LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS"))
                        } catch (e5: Exception) {
                            try {
                                // Strategy 6: ISO format with milliseconds (1 digit)
                                LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.S"))
                            } catch (e6: Exception) {
                                try {
                                    // Strategy 7: ISO format without milliseconds
                                    LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
                                } catch (e7: Exception) {
                                    try {
                                        // Strategy 8: Space-separated datetime
                                        LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                                    } catch (e8: Exception) {
                                        try {
                                            // Strategy 9: ISO local date time
                                            LocalDateTime.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                                        } catch (e9: Exception) {
                                            try {
                                                // Strategy 10: ISO with Z suffix
                                                LocalDateTime.parse(
                                                    dateString.replace("Z", ""),
                                                    DateTimeFormatter.ISO_LOCAL_DATE_TIME
                                                )
                                            } catch (e10: Exception) {
                                                null // Return null if all parsing strategies fail
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An unparseable string counts as expired, because isValid returns false for it.
     */
    fun isExpired(dateString: String): Boolean = !isValid(dateString)

    fun minutesUntilExpiry(dateString: String): Long? {
        val dateTime = parseDate(dateString) ?: return null // Return null if date parsing fails
        val now = getCurrentTime()
        // ChronoUnit truncates toward zero. A date 90 seconds ahead gives 1, and a date 30 seconds
        // in the past gives 0, not a negative number.
        val minutes = ChronoUnit.MINUTES.between(now, dateTime)
        return if (minutes >= 0) minutes else null
    }

    fun secondsUntilExpiry(dateString: String): Long? {
        val dateTime = parseDate(dateString) ?: return null // Return null if date parsing fails
        val now = getCurrentTime()
        // Only a negative count, meaning at least one whole second past, gives null.
        val seconds = ChronoUnit.SECONDS.between(now, dateTime)
        return if (seconds >= 0) seconds else null
    }

    fun millisUntilExpiry(dateString: String): Long? {
        val dateTime = parseDate(dateString) ?: return null // Return null if date parsing fails
        val now = getCurrentTime()
        // Despite its name, the variable holds milliseconds. Any negative value gives null.
        val minutes = ChronoUnit.MILLIS.between(now, dateTime)
        return if (minutes >= 0) minutes else null
    }
}
