/*
 * String extensions for date strings. They delegate validity checks to DateValidator, parse
 * ISO-like timestamps into Joda DateTime, count seconds until such a date, and turn an activation
 * timestamp into a localized "active since" phrase. Parse failures never throw:
 * getDateFromStringUTC falls back to the current moment and formatTimeSinceActivation to an empty
 * string. The elapsed-time phrase measures against TimeManager's current time and picks the
 * coarsest fitting unit among seconds, minutes, hours and days. After thirty days it returns the
 * raw input instead.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import android.content.Context

import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormatterBuilder

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.TimeManager

fun String.isValidDate(): Boolean {
    return DateValidator.isValid(this)
}

fun String.isTicketNotValidYet(): Boolean {
    return DateValidator.isNotValidYet(this)
}

/**
 * The same checks in call form, as many screens call them.
 */
@JvmName("isValidDateCall")
fun isValidDate(date: String): Boolean = date.isValidDate()

/**
 * Without distinct JVM names, these top-level functions would clash with the String extensions
 * above, which also compile to static methods taking one String.
 */
@JvmName("isTicketNotValidYetCall")
fun isTicketNotValidYet(date: String): Boolean = date.isTicketNotValidYet()

fun String.getDateFromStringUTC(): DateTime {
    // A null printer with several parsers gives a parse-only formatter. It accepts any of the
    // three layouts: plain seconds, milliseconds, or an offset suffix.
    val builder = DateTimeFormatterBuilder().append(
        null, arrayOf(
            DateTimeUtil.getDateTimeParser("yyyy-MM-dd'T'HH:mm:ss"),
            DateTimeUtil.getDateTimeParser("yyyy-MM-dd'T'HH:mm:ss.SSS"),
            DateTimeUtil.getDateTimeParser("yyyy-MM-dd'T'HH:mm:ssZZ")
        )
    )
    val formatter = builder.toFormatter()
    
    return try {
        formatter.parseDateTime(this)
    } catch (e: Exception) {
        // Unparsable input yields the current UTC time, so getSecondsUntilDate returns about 0
        // instead of failing.
        DateTime.now(DateTimeZone.UTC)
    }
}

fun String.getSecondsUntilDate(): Int {
    val dateTimeUntilUtc = getDateFromStringUTC()
    val now = DateTime.now(DateTimeZone.UTC)
    // The result is positive for future dates and negative for past ones; a date 90 seconds ahead
    // gives 90.
    return Seconds.secondsBetween(now, dateTimeUntilUtc).seconds
}

fun String.formatTimeSinceActivation(context: Context): String {
    try {
        // Parse the date string using ISO_OFFSET_DATE_TIME format
        val activatedDate = OffsetDateTime.parse(this, java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Elapsed time is measured against TimeManager's clock.
        val now = TimeManager.getCurrentOffsetDateTime()
        
        // Calculate differences in different units
        val seconds = ChronoUnit.SECONDS.between(activatedDate, now)
        // ChronoUnit.between truncates to whole units. For 3 h 25 min elapsed, seconds is 12300,
        // minutes 205, hours 3 and days 0.
        val minutes = ChronoUnit.MINUTES.between(activatedDate, now)
        val hours = ChronoUnit.HOURS.between(activatedDate, now)
        val days = ChronoUnit.DAYS.between(activatedDate, now)
        
        // The branches are tried in order. A future activation gives negative counts and lands in
        // the seconds branch.
        return when {
            // Less than a minute - show seconds
            seconds < 60 -> context.resources.getQuantityString(
                R.plurals.active_since_seconds,
                seconds.toInt(),
                seconds
            )
            
            // Less than an hour - show minutes
            minutes < 60 -> context.resources.getQuantityString(
                R.plurals.active_since_minutes,
                minutes.toInt(),
                minutes
            )
            
            // Less than a day - show hours and minutes
            hours < 24 -> {
                // In the example, 205 % 60 leaves 25, so the hour and minute phrases are joined.
                // Exactly 2 h leaves 0 and uses the hours-only plural.
                val remainingMinutes = minutes % 60
                if (remainingMinutes > 0) {
                    // In each getQuantityString call, the Int picks the plural form and the Long
                    // fills the format placeholder.
                    val hourText = context.resources.getQuantityString(
                        R.plurals.hours_count_genitive,
                        hours.toInt(),
                        hours
                    )
                    val minuteText = context.resources.getQuantityString(
                        R.plurals.minutes_count_genitive,
                        remainingMinutes.toInt(),
                        remainingMinutes
                    )
                    // The two genitive phrases, joined by a space, fill the single placeholder of
                    // active_since_time.
                    context.getString(R.string.active_since_time, "$hourText $minuteText")
                } else {
                    context.resources.getQuantityString(
                        R.plurals.active_since_hours,
                        hours.toInt(),
                        hours
                    )
                }
            }
            
            // Less than 30 days - show days
            days < 30 -> context.resources.getQuantityString(
                R.plurals.active_since_days,
                days.toInt(),
                days
            )
            
            // More than 30 days - show the original date
            else -> this
        }
    } catch (e: Exception) {
        // Any parse or resource failure, such as a string without an offset, gives an empty
        // string.
        return ""
    }
}
