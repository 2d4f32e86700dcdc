/*
 * Formats Joda DateTime values into fixed patterns for API requests and on-screen text, parses API
 * strings back, and measures absolute spans between instants in days, hours, minutes or seconds. A
 * second group handles yyyyMMdd day stamps: it builds them for the coming days, filters or checks
 * them by age against today, and extracts them from tags by keeping only digits. The object holds
 * no state, and each call builds its own formatter, so calls can come in any order.
 */
package lannovik.lannovik.aaaredesign.utils.timeUtils

import android.content.Context

import java.util.TimeZone

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.LocalDate
import org.joda.time.Minutes
import org.joda.time.Seconds
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.DateTimeParser

import lannovik.lannovik.R

object DateTimeUtil {
    // UTC
    const val API_UTC_DATE: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Used both as one of the accepted input forms in getDateFromStringUTC and as the output of
     * getStringDateToSendToApi.
     */
    const val API_DATE_PATTERN_WITH_MILLISECONDS: String = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val API_DATE_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * ZZ reads and writes the offset with a colon, such as +01:00.
     */
    const val API_DATE_PATTERN_WITH_ZONE: String = "yyyy-MM-dd'T'HH:mm:ssZZ"

    private const val DATE_FORMAT: String = "dd.MM.yyyy"
    const val DATE_FOR_PUSH_REGISTER_FORMAT: String = "yyyyMMdd"
    private const val TIMESTAMP_PATTERN: String = "yyyy-MM-dd HH:mm:ssZZ"
    private const val READABLE_FORMAT_TIME: String = "HH:mm:ss"
    /**
     * This has the same pattern as READABLE_FORMAT_TIME, so both give the same output.
     */
    private const val READABLE_FORMAT_TIME_SECONDS: String = "HH:mm:ss"
    private const val FULL_DATE_TIME_READABLE_FORMAT_v2: String = "dd.MM.yyyy HH:mm:ss"

    private const val FULL_DATE_TIME_READABLE_FORMAT: String = "dd.MM.yyyy, HH:mm:ss"

    private const val POLISH_TAG: String = "pl"


    /**
     * The formatter has no zone of its own, so the time is printed in the zone of the instant.
     * Joda prints a null instant as the current time.
     */
    fun getTimestampString(dateTime: DateTime?): String {
        return DateTimeFormat
            .forPattern(TIMESTAMP_PATTERN).print(dateTime)
    }

    /**
     * Whichever of the three patterns matches the whole string produces the result. The null
     * printer makes this formatter parse-only.
     */
    fun getDateFromStringUTC(dateString: String?): DateTime {
        val parser = DateTimeFormatterBuilder()
            .append(
                null, arrayOf(
                    getDateTimeParser(API_DATE_PATTERN),
                    getDateTimeParser(API_DATE_PATTERN_WITH_MILLISECONDS),
                    getDateTimeParser(API_DATE_PATTERN_WITH_ZONE),
                )
            )
            .toFormatter()
        return try {
            parser.parseDateTime(dateString)
        } catch (e: Exception) {
            // A malformed or null string does not throw. It returns the current UTC time, so
            // callers cannot tell a bad input from "now".
            DateTime.now(DateTimeZone.UTC)
        }
    }

    fun dateToApiPattern(dateTime: DateTime?): String {
        return DateTimeFormat.forPattern(API_DATE_PATTERN)
            .print(dateTime)
    }

    fun getDateString(dateTime: DateTime?): String {
        return DateTimeFormat
            .forPattern(DATE_FORMAT).print(dateTime)
    }

    fun getDateTimeParser(pattern: String): DateTimeParser {
        return DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.UTC).parser
    }


    /**
     * Builds the date, then the localized hour_unit_small string, then HH:mm:ss, joined with no
     * extra spacing.
     */
    fun getReadableDateTimeTicketDetails(dateTime: DateTime?, context: Context): String {
        return (DateTimeFormat
            .forPattern(DATE_FORMAT).withLocale(Locale(POLISH_TAG)).print(dateTime)
                + context.resources.getString(R.string.hour_unit_small)
                + DateTimeFormat.forPattern(READABLE_FORMAT_TIME).withLocale(Locale(POLISH_TAG))
            .print(dateTime))
    }

    fun getTimeFromDateTimeWithSeconds(dateTime: DateTime?): String {
        return DateTimeFormat
            .forPattern(READABLE_FORMAT_TIME_SECONDS).print(dateTime)
    }

    /**
     * Prints in UTC, not in the zone of the instant. For example, 12:00 at +02:00 prints as 10:00.
     */
    fun getExpirationDate(dateTime: DateTime?): String {
        val formatter = DateTimeFormat
            .forPattern(FULL_DATE_TIME_READABLE_FORMAT)
            .withZone(DateTimeZone.UTC)
        return formatter.print(dateTime)
    }

    fun getDateFullFromApi(dateTime: DateTime?): String {
        val formatter = DateTimeFormat
            .forPattern(FULL_DATE_TIME_READABLE_FORMAT_v2)
            .withZone(DateTimeZone.UTC)
        return formatter.print(dateTime)
    }

    /**
     * Hours are whole hours, and minutes are what is left after them. Two instants 165 minutes
     * apart give 2 hours and 165 − 120 = 45, so "2h 45m". Thanks to abs, the order of the
     * arguments does not matter.
     */
    fun getReadableTimeBetweenDates(firstDate: DateTime, secondDate: DateTime): String {
        val numberOfHours = abs(
            Hours.hoursBetween(secondDate, firstDate).hours.toDouble()
        ).toInt()
        val numberOfMinutes = (abs(
            Minutes.minutesBetween(secondDate, firstDate).minutes.toDouble()
        ) - (numberOfHours * 60))
            .toInt()
        return "${numberOfHours.toString()}h ${numberOfMinutes.toString()}m"
    }

    /**
     * Compares with now in UTC and counts whole days. Because of abs, a past date also gives a
     * positive number.
     */
    fun getDaysBetweenNowAndFuture(dateTime: DateTime): Int {
        return getDaysBetweenDates(DateTime(DateTimeZone.UTC), dateTime)
    }

    fun getDaysBetweenDates(dateTime: DateTime, secondDate: DateTime): Int {
        return abs(Days.daysBetween(secondDate, dateTime).days.toDouble()).toInt()
    }

    fun getHoursBetweenFutureAndNow(dateTime: DateTime): Int {
        return getHoursBetweenDates(DateTime(DateTimeZone.UTC), dateTime)
    }

    private fun getHoursBetweenDates(dateTime: DateTime, secondDate: DateTime): Int {
        return abs(Hours.hoursBetween(secondDate, dateTime).hours.toDouble()).toInt()
    }

    /**
     * Because of abs, a date 5 minutes ago and a date 5 minutes ahead both return 5.
     */
    fun getTimeMinutesBetweenNowAndDate(date: DateTime): Int {
        return getTimeMinutesBetweenTwoDates(date, DateTime(DateTimeZone.UTC))

    }

    fun getTimeMinutesBetweenTwoDates(date: DateTime, secondDateTime: DateTime): Int {
        return abs(Minutes.minutesBetween(date, secondDateTime).minutes.toDouble()).toInt()
    }

    fun getTimeSecondsBetweenNowAndDate(date: DateTime): Int {
        return getTimeSecondsBetweenTwoDates(date, DateTime(DateTimeZone.UTC))

    }

    fun getTimeSecondsBetweenTwoDates(date: DateTime, secondDateTime: DateTime): Int {
        return abs(Seconds.secondsBetween(date, secondDateTime).seconds.toDouble()).toInt()
    }

    fun getStringDateToSendToApi(date: DateTime?): String {
        return DateTimeFormat.forPattern(API_DATE_PATTERN_WITH_MILLISECONDS).print(date)
    }

    /**
     * When the day-of-year matches today's, the date counts as future only if it is more than 3
     * minutes after now. Otherwise the time of day is ignored and only the calendar dates are
     * compared.
     */
    fun isDateFromFutureWithoutTime(dateTime: DateTime): Boolean {
        val zone = DateTimeZone.UTC
        return if (DateTime(zone).dayOfYear()
                .get() == dateTime.toDateTime().dayOfYear().get()
        ) {
            dateTime.withZone(zone).isAfter(DateTime(zone).plusMinutes(3))
        } else {
            (DateTimeComparator.getDateOnlyInstance()
                .compare(DateTime(zone), dateTime) < 0)
        }
    }

    /**
     * Both bounds are exclusive. If either bound is null, the result is false.
     */
    fun isBetweenDates(dateFrom: Date?, dateTill: Date?): Boolean {
        return if (dateFrom != null && dateTill != null) {
            val currentDate = Date()
            currentDate.after(dateFrom) && currentDate.before(
                dateTill
            )
        } else {
            false
        }
    }

    fun getFiveDaysFromTodayDateForPushRegister(): MutableList<String> {
        val listOf: MutableList<String> = ArrayList()
        val df: DateFormat =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        // Each pass gets a fresh Calendar, so the offsets 0 to 4 count from today rather than
        // adding up. The stamps use the device's default zone.
        for (i in 0..4) {
            val todayCal = Calendar.getInstance()
            todayCal.add(Calendar.DAY_OF_MONTH, i)
            val todayDate: Date = Date(todayCal.timeInMillis)
            val day = df.format(todayDate)
            listOf.add(day)
        }
        return listOf
    }

    /**
     * Keeps stamps that are 0 to 5 days old, which is six calendar days including today. Future
     * stamps give a negative age and are dropped. An unparseable entry makes Joda's parseLocalDate
     * throw, and nothing here catches it.
     */
    fun filterLastFiveDays(dateList: List<String>): List<String> {
        val result = mutableListOf<String>()
        for (date in dateList) {
            val diff = daysSince(date)
            if (diff in 0..5) {
                result.add(date)
            }
        }
        return result
    }

    fun getTodayDateForRegisterToTag(): String {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Non-digits are stripped first, so a tag with text around its yyyyMMdd part still works. It
     * counts as not expired when it is 0 to 3 days old.
     */
    fun checkIfNotExpired(date: String): Boolean = if (date.isEmpty() || date
            .replace("\\D+".toRegex(), "").isEmpty()
    ) {
        false
    } else {
        daysSince(date.replace("\\D+".toRegex(), "")) in 0..3
    }

    /**
     * The result is positive for past days and negative for future ones, measured against today's
     * date in the default zone.
     */
    private fun daysSince(date: String): Int {
        val formatter = DateTimeFormat.forPattern(DATE_FOR_PUSH_REGISTER_FORMAT)
        return Days.daysBetween(formatter.parseLocalDate(date), LocalDate.now()).days
    }

    /**
     * A null value, or one with no digits, gives false. A stamp that fails to parse gives true.
     * Otherwise both calendars are set to midnight, so the difference counts calendar days, and 0,
     * 1 or 2 days old gives true.
     */
    fun isWithinThreeDays(date: String?): Boolean = if (date != null && date
            .replace("\\D+".toRegex(), "").isNotEmpty()
    ) {
        try {
            val fetchDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .parse(date.replace("\\D+".toRegex(), ""))
            val currentDate = Calendar.getInstance()
            val fetchCal = Calendar.getInstance()
            if (fetchDate != null) {
                fetchCal.time = fetchDate
                fetchCal[Calendar.HOUR_OF_DAY] = 0
                fetchCal[Calendar.MINUTE] = 0
                fetchCal[Calendar.SECOND] = 0
                fetchCal[Calendar.MILLISECOND] = 0
                currentDate[Calendar.HOUR_OF_DAY] = 0
                currentDate[Calendar.MINUTE] = 0
                currentDate[Calendar.SECOND] = 0
                currentDate[Calendar.MILLISECOND] = 0
                val diff = (currentDate.timeInMillis - fetchCal.timeInMillis) / (24 * 60 * 60 * 1000)
                diff >= 0 && diff <= 2
            } else {
                true
            }
        } catch (e: ParseException) {
            true
        }
    } else {
        false
    }

    /**
     * Keeps only the digits, in order.
     */
    fun getDateFromTag(tag: String): String =
        tag.replace("\\D+".toRegex(), "")

    /**
     * The 'Z' in the pattern is a literal character, and UTC is set on the formatter so that it is
     * correct.
     */
    fun getNowDateInUTC(): String {
        val dateFormatter: DateFormat =
            SimpleDateFormat(API_UTC_DATE, Locale.getDefault())
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormatter.format(Date())
    }
}
