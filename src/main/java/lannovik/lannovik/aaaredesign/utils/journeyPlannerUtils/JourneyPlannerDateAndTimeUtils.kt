/*
 * Turns departure strings, which may carry a day-offset prefix such as "2.14:45", into countdown
 * texts, day labels, week tabs and the time for the next departure query. parseDepartureTime is
 * the shared parser behind the minute countdowns, the grouping and the request-time helpers.
 * getSecondsUntilDeparture parses on its own and accepts only times with seconds. Every countdown
 * is measured against LocalDateTime.now(), so results change with the moment of the call, and
 * departures already past give null. Day labels count offsets from a base date that defaults to
 * today.
 */
package lannovik.lannovik.aaaredesign.utils.journeyPlannerUtils

import android.content.Context
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlin.math.ceil
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.models.DayTabInfo

/**
 * Usuwa prefiks dnia (np. "2.") z wyświetlanego czasu.
 * 2.14:45 -> 14:45
 */
fun String.normalizedJourneyPlannerTime(): String {
    // Only the text after the first dot is kept, so any day offset is dropped and the time shows
    // without its day.
    return if (this.contains(".")) {
        this.substringAfter(".")
    } else {
        this
    }
}


/**
 * Wraca ile sekund do odjazdu
 * */
private fun getSecondsUntilDeparture(departureTimeString: String): Double? {
    return try {
        val parts = departureTimeString.split(".")

        // The string is split on every dot, so the prefix is used only when there is exactly one
        // dot. A non-numeric prefix makes toLong throw, and the catch turns that into null.
        val daysOffset = if (parts.size == 2) {
            parts[0].toLong()
        } else {
            0L
        }

        val timePart = if (parts.size == 2) parts[1] else departureTimeString

        // The pattern needs seconds, so "14:45" fails to parse and gives null, which
        // formatTimeUntilDeparture shows as the "now" text.
        val departureTime = LocalTime.parse(timePart, DateTimeFormatter.ofPattern("HH:mm:ss"))

        val now = LocalDateTime.now()
        // The offset moves today's date forward. For example, "1.00:10:00" read at 23:50:00 gives
        // 1200 seconds.
        val departureDateTime = LocalDateTime.of(now.toLocalDate().plusDays(daysOffset), departureTime)
        val duration = java.time.temporal.ChronoUnit.SECONDS.between(now, departureDateTime)

        if (duration < 0) null else duration.toDouble()
    } catch (e: Exception) {
        null
    }
}

/**
 * ChronoUnit.MINUTES truncates, so 90 seconds gives 1. calculateMinutesUntilDeparture rounds the
 * same interval up to 2.
 */
fun getMinutesUntilDeparture(departureTimeString: String): Long? {
    val parsed = departureTimeString.parseDepartureTime() ?: return null

    val now = LocalDateTime.now()
    val departureDateTime = parsed.toLocalDateTime()

    val duration = java.time.temporal.ChronoUnit.MINUTES.between(now, departureDateTime)

    return if (duration < 0) null else duration
}

fun formatTimeUntilDeparture(context: Context, departureTimeString: String): String {
    val seconds = getSecondsUntilDeparture(departureTimeString)

    // A null here covers both a parse failure and a departure already past, and both show the
    // journeyPlanner_now text.
    return if (seconds != null) {
        setTimeBySeconds(context = context, seconds)
    } else {
        context.getString(R.string.journeyPlanner_now)
    }
}

private fun setTimeBySeconds(context: Context, time: Double): String {
    // Whole hours are truncated, while the leftover minutes stay fractional so they can be rounded
    // up. For example, 3700 s gives 1 h and 1.67 min, which becomes 2.
    var hours = (time / 3600).toInt()
    val minutes = (time % 3600) / 60
    var minutesI = ceil(minutes).toInt()
    // Rounding up can reach a full hour. For example, 3599 s gives 59.98 min, which ceil makes 60,
    // so it becomes 1 h and 0 min.
    if (minutesI == 60) {
        hours += 1
        minutesI = 0
    }

    // This test uses the truncated minutes, so 59 s shows less_one_minute, while 61 s rounds up
    // and shows 2 minutes.
    return if(minutes.toInt() < 1 && hours < 1){
        context.resources.getString(R.string.less_one_minute)

    }else if (hours > 0 && minutesI > 0) {
        "${context.resources.getString(R.string.departures_h, hours)} ${context.resources.getString(R.string.departures_min, minutesI)}"
    } else if (hours > 0) {
        context.resources.getString(R.string.departures_h, hours)

    } else {
        context.resources.getString(R.string.departures_min, minutesI)
    }
}

/**
 * Parsuje czas odjazdu zwracając zarówno offset dni jak i czas
 */
fun String.parseDepartureTime(): ParsedDepartureTime? {
    return try {
        var cleanTime = this.trim()
        var daysOffset = 0

        // A dot counts as a day prefix only if it sits within the first three characters, as in
        // "1.14:45" or "12.08:00". A prefix that is not a number falls back to offset 0, but the
        // time part is still parsed.
        if (cleanTime.contains(".") && cleanTime.indexOf(".") <= 2) {
            val parts = cleanTime.split(".", limit = 2)
            daysOffset = parts[0].toIntOrNull() ?: 0
            cleanTime = parts[1]
        }

        // The length decides the pattern: "14:45:30" is parsed with seconds and "14:45" without.
        val formatter = if (cleanTime.length > 5) {
            DateTimeFormatter.ofPattern("HH:mm:ss")
        } else {
            DateTimeFormatter.ofPattern("HH:mm")
        }

        val time = LocalTime.parse(cleanTime, formatter)

        ParsedDepartureTime(
            dayOffset = daysOffset,
            time = time,
            originalString = this
        )
    } catch (e: Exception) {
        null
    }
}

/** Oblicza ile minut pozostało do odjazdu. */
fun String.calculateMinutesUntilDeparture(): Long? {
    val parsed = this.parseDepartureTime() ?: return null

    val now = LocalDateTime.now()
    val departureDateTime = parsed.toLocalDateTime()

    val duration = java.time.temporal.ChronoUnit.SECONDS.between(now, departureDateTime)

    // Seconds are rounded up to whole minutes: 1 s gives 1, 61 s gives 2, and exactly 0 s gives 0.
    return if (duration < 0) null else kotlin.math.ceil(duration / 60.0).toLong()
}

fun formatTimeUntilDepartureFormated(context: Context, departureTime: String): String? {
    val minutes = departureTime.calculateMinutesUntilDeparture() ?: return null
    val minutesLong = minutes.toLong()

    // Examples: 0 gives the journeyPlanner_now text, 45 gives "45" plus the short minute unit, 120
    // gives "2" plus the short hour unit, and 135 gives the departures_h string with 2 followed by
    // departures_min with 15.
    return when {
        minutesLong < 0 -> context.getString(R.string.journeyPlanne_departureGone)
        minutesLong == 0L -> context.getString(R.string.journeyPlanner_now)
        minutesLong < 60 -> "$minutesLong ${context.getString(R.string.duration_minutes_short)}"
        minutesLong % 60 == 0L -> "${minutesLong / 60} ${context.getString(R.string.duration_hours_short)}"
        else -> "${context.resources.getString(R.string.departures_h, minutesLong / 60)} ${context.resources.getString(R.string.departures_min, minutesLong % 60)}"
    }
}

fun formatTimeUntilDepartureSimple(context: Context, minutes: Long): String {
    // This works like the formatter above but with literal unit suffixes: 135 gives "2h 15min" and
    // 120 gives "2h".
    return when {
        minutes < 0 -> context.getString(R.string.journeyPlanne_departureGone)
        minutes == 0L -> context.getString(R.string.journeyPlanner_now)
        minutes < 60 -> "$minutes min"
        minutes % 60L == 0L -> "${minutes / 60}h"
        else -> "${minutes / 60}h ${minutes % 60}min"
    }
}

fun LocalDate.getDayOfWeekName(locale: Locale = Locale("pl", "PL")): String {
    // Only the first character is title-cased in the given locale, which is Polish unless another
    // locale is passed.
    return dayOfWeek.getDisplayName(TextStyle.FULL, locale)
        .replaceFirstChar { it.titlecase(locale) }
}

fun LocalDate.getDayOfWeekShortName(locale: Locale = Locale("pl", "PL")): String {
    return dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
        .replaceFirstChar { it.titlecase(locale) }
}

fun LocalDate.formatShortDate(): String {
    return format(DateTimeFormatter.ofPattern("dd.MM"))
}

fun LocalDate.formatMediumDate(locale: Locale = Locale("pl", "PL")): String {
    return format(DateTimeFormatter.ofPattern("d MMMM", locale))
}

fun getDayLabel(
    dayOffset: Int,
    baseDate: LocalDate = LocalDate.now(),
    locale: Locale = Locale("pl", "PL"),
    context : Context
): String {
    val date = baseDate.plusDays(dayOffset.toLong())
    val dayName = date.getDayOfWeekName(locale)
    val shortDate = date.formatShortDate()

    // Offset 0 shows only the "today" text. Offset 1 adds the date and full day name in
    // parentheses. Every other offset, negative ones included, shows "dd.MM, Day".
    return when (dayOffset) {
        0 -> context.getString(R.string.journeyPlanner_today)
        1 -> "${context.getString(R.string.journeyPlanner_tomorrow)} ($shortDate, $dayName)"
        else -> "$shortDate, $dayName"
    }
}

fun getDayLabelShort(
    dayOffset: Int,
    baseDate: LocalDate = LocalDate.now(),
    locale: Locale = Locale("pl", "PL"),
    context: Context
): String {
    val date = baseDate.plusDays(dayOffset.toLong())
    val dayName = date.getDayOfWeekShortName(locale)
    val shortDate = date.formatShortDate()

    // Like getDayLabel but shorter: "tomorrow" carries no date, and other days read "ShortDay
    // dd.MM".
    return when (dayOffset) {
        0 -> context.getString(R.string.journeyPlanner_today)
        1 -> context.getString(R.string.journeyPlanner_tomorrow)
        else -> "$dayName $shortDate"
    }
}

fun <T> List<T>.groupByDepartureDay(getTime: (T) -> String): Map<Int, List<T>> {
    // Items whose time cannot be parsed go into day 0. groupBy keeps list order within each day,
    // and toSortedMap orders the days ascending.
    return this.groupBy { item ->
        getTime(item).parseDepartureTime()?.dayOffset ?: 0
    }.toSortedMap()
}

fun generateWeekDays(context: Context): List<DayTabInfo> {
    val today = LocalDate.now()
    // The tabs always cover Monday to Sunday of the current week. On a Monday, yesterday falls
    // outside them, so no tab gets the "yesterday" label.
    val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM")
    // Day names here use the device locale, unlike the helpers above that default to Polish.
    val locale = Locale.getDefault()
    return (0..6).map { offset ->
        val date = monday.plusDays(offset.toLong())
        val isToday = date == today
        val isPast = date.isBefore(today)
        val isTomorrow = date == today.plusDays(1)
        val isYesterday = date == today.minusDays(1)

        val specialLabel = when {
            isYesterday -> context.getString(R.string.yesterday)
            isToday -> context.getString(R.string.journeyPlanner_today)
            isTomorrow -> context.getString(R.string.journeyPlanner_tomorrow)
            else -> null
        }

        val dayName = date.dayOfWeek
            .getDisplayName(TextStyle.SHORT, locale)
            .replaceFirstChar { it.uppercase() }

        DayTabInfo(
            date = date,
            dayName = dayName,
            dateLabel = date.format(dateFormatter),
            isToday = isToday,
            isPast = isPast,
            relativeLabel = specialLabel
        )
    }
}

/**
 * Oblicza następny czas odjazdu dla zapytania po załadowaniu.
 *
 * @param lastLoadedTime ostatnia załadowana godzina, lub null jeśli brak
 * @return para (dzień, godzina) dla następnego zapytania
 */
fun calculateNextDateTimeForRequest(
    timeFormatter: DateTimeFormatter,
    lastLoadedTime: String?
): Pair<LocalDate, String> {
    val today = LocalDate.now()

    // With nothing loaded yet, the next query starts one hour from now, today.
    if (lastLoadedTime == null) {
        val nextHour = LocalTime.now().plusHours(1)
        return Pair(today, nextHour.format(timeFormatter))
    }

    return try {
        val parsed = lastLoadedTime.parseDepartureTime()
        if (parsed != null) {
            // The next query starts one minute after the last loaded departure. A result earlier
            // than the input means midnight was crossed. For example, "1.23:59" gives today plus 2
            // days at 00:00.
            val nextTime = parsed.time.plusMinutes(1)
            val baseDate = today.plusDays(parsed.dayOffset.toLong())

            if (nextTime.isBefore(parsed.time)) {
                Pair(baseDate.plusDays(1), nextTime.format(timeFormatter))
            } else {
                Pair(baseDate, nextTime.format(timeFormatter))
            }
        } else {
            // An unparsable last time falls back to the same one-hour-from-now request.
            val nextHour = LocalTime.now().plusHours(1)
            Pair(today, nextHour.format(timeFormatter))
        }
    } catch (e: Exception) {
        val nextHour = LocalTime.now().plusHours(1)
        Pair(today, nextHour.format(timeFormatter))
    }
}

fun advanceTimeByOneHour(timeFormatter: DateTimeFormatter, currentTime: String?): String {
    if (currentTime == null) {
        return LocalTime.now().plusHours(1).format(timeFormatter)
    }

    return try {
        val parsed = currentTime.parseDepartureTime()
        if (parsed != null) {
            val newTime = parsed.time.plusHours(1)
            // As above, a wrapped time moves to the next day. With an HH:mm formatter, "23:30"
            // becomes "1.00:30".
            val newDayOffset = if (newTime.isBefore(parsed.time)) {
                parsed.dayOffset + 1
            } else {
                parsed.dayOffset
            }

            // Offset 0 is left out, so the output keeps the same optional-prefix form that
            // parseDepartureTime reads back.
            if (newDayOffset > 0) {
                "$newDayOffset.${newTime.format(timeFormatter)}"
            } else {
                newTime.format(timeFormatter)
            }
        } else {
            LocalTime.now().plusHours(1).format(timeFormatter)
        }
    } catch (e: Exception) {
        LocalTime.now().plusHours(1).format(timeFormatter)
    }
}
