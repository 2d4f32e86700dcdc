/*
 * Turns date and time strings or values into display text: relative labels such as minutes ago or
 * yesterday, localized day and month patterns, ISO strings at UTC midnight, and clock times. Every
 * reading of the current moment goes through the private TimeManager wrappers, so "today",
 * "yesterday" and "current year" all follow that one clock. Most functions try several parsers in
 * a fixed order and keep the first that succeeds. When parsing fails, they do not throw; they
 * return the input string, an empty string, null or "00:00", depending on the function.
 */
package lannovik.lannovik.aaaredesign.utils.extensions

import android.content.Context
import android.os.Build
import android.util.Log
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.TimeManager

const val DAY_MONTH_YEAR_FORMAT = "dd.MM.yyyy"
const val DAY_MONTH_YEAR_FORMAT_WITH_TIME = "dd.MM.yyyy HH:mm:ss"
const val YEAR_MONTH_DAY_FORMAT_WITH_DASH = "yyyy-MM-dd"

/**
 * These wrappers are the only place this file reads the current time, so swapping the TimeManager
 * source changes every relative label below.
 */
private fun getCurrentLocalDateTime(): LocalDateTime = TimeManager.getCurrentLocalDateTime()

private fun getCurrentLocalDate(): LocalDate = TimeManager.getCurrentLocalDate()

private fun getCurrentZonedDateTime(): ZonedDateTime = TimeManager.getCurrentZonedDateTime()

private fun getCurrentOffsetDateTime(): OffsetDateTime = TimeManager.getCurrentOffsetDateTime()

/**
 * API 24 and above expose a locale list, and its first entry is used; older versions read the
 * single configuration locale. This follows the resources' configuration rather than
 * Locale.getDefault().
 */
private fun Context.getLocaleCompat(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.configuration.locales.get(0)
    } else {
        resources.configuration.locale
    }
}

/**
 * A null receiver or any formatter exception gives "". The "d" pattern has no padding, so day 5
 * prints as "5", not "05".
 */
fun Calendar?.formatToDayAndMonthName(): String {
    return this?.run {
        try {
            // Format with day of month and full month name
            val formatter = SimpleDateFormat("d MMMM", Locale.getDefault())
            formatter.format(time)
        } catch (e: Exception) {
            ""
        }
    } ?: ""
}

/**
 * ISO_DATE_TIME accepts an optional offset or zone, but LocalDateTime keeps the wall-clock time as
 * written without converting it. Only parse failures are caught, and they return the input
 * unchanged.
 */
fun String.toFormattedDateWithTime(): String {
    return try {
        val offsetDateTime = LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
        val formatter = DateTimeFormatter.ofPattern(DAY_MONTH_YEAR_FORMAT_WITH_TIME)
        return offsetDateTime.format(formatter)
    } catch (e: DateTimeParseException) {
        this
    }
}

/**
 * The input must carry an offset. ChronoUnit truncates, so 119 minutes counts as 1 hour. The
 * branch order matters: 90 minutes fails the first test and gives hoursAgo 1. Zero or negative
 * minutes, as with future timestamps, show as 1. Any failure, including a missing resource, yields
 * "".
 */
fun String.notificationCreatedAtFormatted(context: Context): String {
    return try {
        val createdTime = ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val now = getCurrentZonedDateTime()

        val minutesAgo = ChronoUnit.MINUTES.between(createdTime, now)
        val hoursAgo = ChronoUnit.HOURS.between(createdTime, now)
        // Days are counted between calendar dates rather than 24-hour spans, so a gap of 24 to 47
        // hours can still read as yesterday.
        val daysAgo = ChronoUnit.DAYS.between(createdTime.toLocalDate(), now.toLocalDate())

        when {
            minutesAgo < 60 -> context.getString(R.string.minutes_ago, minutesAgo.coerceAtLeast(1))
            hoursAgo < 24 -> context.getString(R.string.hours_ago, hoursAgo)
            daysAgo == 1L -> context.getString(R.string.yesterday)
            else -> {
                val day = createdTime.dayOfMonth
                // monthValue runs from 1 to 12, so subtracting 1 indexes the resource array from 0
                // to 11. The array needs at least 12 entries, or the outer catch returns "".
                val month = context.resources.getStringArray(R.array.months_short)[createdTime.monthValue - 1]
                context.getString(R.string.date_format, day, month)
            }
        }
    } catch (e: Exception) {
        ""
    }
}

fun String.toFormattedDateWallet(
    context: Context,
    locale: Locale = Locale.getDefault()
): String {
    return try {
        val parsedDate = try {
            LocalDate.parse(this, DateTimeFormatter.ISO_DATE)
        } catch (e: DateTimeParseException) {
            // This return leaves the whole function, giving back the unparsed input untouched.
            return this
        }

        val today = getCurrentLocalDate()
        val yesterday = today.minusDays(1)

        // The parsed date is compared by value with the TimeManager dates. Only exact matches get
        // the today or yesterday label, and every other date, including future ones, is formatted.
        return when (parsedDate) {
            today -> context.getString(R.string.date_today)
            yesterday -> context.getString(R.string.date_yesterday)
            else -> {
                val formatter = DateTimeFormatter.ofPattern(
                    context.getString(R.string.date_pattern_wallet),
                    locale
                )
                parsedDate.format(formatter)
            }
        }
    } catch (e: Exception) {
        this
    }
}

/**
 * An offset timestamp is tried first, and its date is taken in its own offset without conversion.
 * A plain ISO date is the fallback. Unlike toFormattedDateWallet, no today or yesterday labels are
 * produced.
 */
fun String.toDayMonthYearFormat(
    context: Context,
    locale: Locale = Locale.getDefault()
): String {
    return try {
        val date = try {
            ZonedDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toLocalDate()
        } catch (e: DateTimeParseException) {
            try {
                LocalDate.parse(this, DateTimeFormatter.ISO_DATE)
            } catch (e: DateTimeParseException) {
                return this
            }
        }

        val formatter = DateTimeFormatter.ofPattern(
            context.getString(R.string.date_pattern_wallet),
            locale
        )
        date.format(formatter)
    } catch (e: Exception) {
        this
    }
}

/**
 * Parsers are tried in order: ISO date-time, ISO date, then the three explicit patterns. The first
 * success is written as dd.MM.yyyy, or yyyy-MM-dd when isWithDashFormat is true. A slash-separated
 * day/month/year string gets past the earlier parsers only at dd/MM/yyyy.
 */
fun String.toFormattedDateOfBirth(isWithDashFormat: Boolean = false): String {
    return try {
        val formatter = DateTimeFormatter.ofPattern(
            if(isWithDashFormat) YEAR_MONTH_DAY_FORMAT_WITH_DASH
            else DAY_MONTH_YEAR_FORMAT
        )
        return try {
            LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME).format(formatter)
        } catch (e: DateTimeParseException) {
            try {
                LocalDate.parse(this, DateTimeFormatter.ISO_DATE).format(formatter)
            } catch (e: DateTimeParseException) {
                val possibleFormats = listOf(
                    "yyyy-MM-dd",
                    "dd.MM.yyyy",
                    "dd/MM/yyyy"
                )
                for (format in possibleFormats) {
                    try {
                        val parser = DateTimeFormatter.ofPattern(format)
                        // This return exits the whole function on the first pattern that parses. A
                        // failure moves on to the next pattern, and the input comes back if none
                        // match.
                        return LocalDate.parse(this, parser).format(formatter)
                    } catch (e: DateTimeParseException) {
                        continue
                    }
                }
                this
            }
        }
    } catch (e: Exception) {
        this
    }
}

/**
 * Null or empty input gives null, as does input that no formatter accepts. The output is always
 * the parsed date at midnight with a UTC offset. OffsetDateTime.toString omits zero seconds, so
 * the result has the shape yyyy-MM-ddT00:00Z.
 */
fun String?.convertDayMonthYearFormatToIsoFormat(): String? {
    if (this.isNullOrEmpty()) return null
    return try {
        val inputFormatter = DateTimeFormatter.ofPattern(DAY_MONTH_YEAR_FORMAT)
        val inputFormatterWithTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val inputFormatterWithTimeNoSeconds = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        val possibleFormatters = listOf(
            inputFormatter,
            DateTimeFormatter.ISO_DATE,
            DateTimeFormatter.ISO_DATE_TIME,
            DateTimeFormatter.ISO_OFFSET_DATE_TIME,
            inputFormatterWithTime,
            inputFormatterWithTimeNoSeconds
        )

        for (formatter in possibleFormatters) {
            try {
                val parsed = formatter.parse(this)

                // Inputs that carry a time go through LocalDateTime, so the time and any offset
                // are discarded and the date stays as written rather than being shifted to UTC.
                return if (parsed.isSupported(ChronoField.HOUR_OF_DAY)) {
                    LocalDateTime.from(parsed)
                        .toLocalDate()
                        .atStartOfDay()
                        .atOffset(ZoneOffset.UTC)
                        .toString()
                } else {
                    LocalDate.from(parsed)
                        .atStartOfDay()
                        .atOffset(ZoneOffset.UTC)
                        .toString()
                }
            } catch (e: DateTimeParseException) {
                continue
            }
        }

        null
    } catch (e: Exception) {
        null
    }
}

/**
 * The year is shown only when it differs from the current year. Polish and Ukrainian put the day
 * first with localized month names. English gives "Month 5th". Every other language falls back to
 * English month names in the same shape. The result fills the activated_on resource.
 */
fun formatActivationDate(activationTime: OffsetDateTime, context: Context): String {
    val locale = Locale.getDefault()
    val currentYear = getCurrentOffsetDateTime().year

    val formattedDate = when (locale.language) {
        "pl", "uk" -> {
            val datePattern = if (activationTime.year == currentYear) "d MMMM" else "d MMMM yyyy"
            activationTime.format(DateTimeFormatter.ofPattern(datePattern, locale))
        }

        "en" -> {
            val day = activationTime.dayOfMonth
            val suffix = getDaySuffix(day)
            if (activationTime.year == currentYear) {
                "${activationTime.format(DateTimeFormatter.ofPattern("MMMM", locale))} $day$suffix"
            } else {
                "${activationTime.format(DateTimeFormatter.ofPattern("MMMM", locale))} $day$suffix, ${activationTime.year}"
            }
        }

        else -> {
            val day = activationTime.dayOfMonth
            val suffix = getDaySuffix(day)
            if (activationTime.year == currentYear) {
                "${activationTime.format(DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH))} $day$suffix"
            } else {
                "${activationTime.format(DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH))} $day$suffix, ${activationTime.year}"
            }
        }
    }

    return context.getString(R.string.activated_on, formattedDate)
}

private fun getDaySuffix(day: Int): String {
    // The teens are checked first, so 11, 12 and 13 get "th". Otherwise the last digit decides: 21
    // gives "st", 22 "nd", 23 "rd" and 31 "st".
    return if (day in 11..13) "th" else when (day % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}

/**
 * Blank input gives "", and a parse failure returns the input. The default ZonedDateTime parser
 * requires an offset or zone.
 */
fun String?.toRecentlySelectedTripDate(context: Context): String {
    if (this.isNullOrBlank()) return ""
    return try {
        val parsedDate = ZonedDateTime.parse(this).toLocalDate()
        val today = getCurrentLocalDate()
        // The count is positive for past dates, so 0 means today and 1 means yesterday. Future and
        // older dates show only the formatted date.
        val diffDays = ChronoUnit.DAYS.between(parsedDate, today)

        val formattedDate = parsedDate.format(
            DateTimeFormatter.ofPattern("d MMMM yyyy", context.getLocaleCompat())
        )

        when (diffDays.toInt()) {
            0 -> "${context.getString(R.string.date_today)}, $formattedDate"
            1 -> "${context.getString(R.string.yesterday)}, $formattedDate"
            else -> formattedDate
        }
    } catch (e: Exception) {
        this
    }
}

/**
 * With withTimeZone true, the instant is shifted to the device zone, so 10:30Z becomes 12:30 in a
 * +02:00 zone. Otherwise the input must have no offset, and its wall-clock hour and minute are
 * used as written.
 */
fun String.extractTimeFromTimestamp(withTimeZone: Boolean = false): String {
    return try {
        if (withTimeZone) {
            val instant = ZonedDateTime.parse(this)
            val localTime = instant.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
            String.format(Locale.US, "%02d:%02d", localTime.hour, localTime.minute)
        } else {
            val parsed = LocalDateTime.parse(this)
            String.format(Locale.US, "%02d:%02d", parsed.hour, parsed.minute)
        }
    } catch (e: Exception) {
        // On any failure the error is logged and "00:00" is returned, so callers get a midnight
        // value instead of an exception.
        Log.e("TimeManager", "Failed to extract time from timestamp: $this", e)
        "00:00"
    }
}
