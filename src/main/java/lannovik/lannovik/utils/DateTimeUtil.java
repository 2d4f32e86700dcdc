/*
 * Converts between Joda DateTime values and the string shapes used by the server and the screens,
 * and measures gaps between instants. Parsing accepts three server shapes and never throws,
 * falling back to the current time. Formatting either keeps the value's own zone or forces UTC,
 * depending on the method. Gap methods return absolute whole units, so swapping the arguments
 * gives the same count. The members at the end hand their work on to the newer utility held in
 * NEWER.
 */
package lannovik.lannovik.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public class DateTimeUtil {

    /**
     * The three server shapes are seconds with no zone, seconds with milliseconds, and seconds
     * with a numeric offset. API_UTC_DATE is the millisecond UTC form with a literal Z, which the
     * SMS request sends.
     */
    private static final String API_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String API_DATE_PATTERN_WITH_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String API_DATE_PATTERN_WITH_ZONE = "yyyy-MM-dd'T'HH:mm:ssZZ";
    private static final String API_UTC_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static final String FULL_DATE_TIME_READABLE_FORMAT_v2 = "dd.MM.yyyy HH:mm:ss";

    public static final String DATE_FOR_PUSH_REGISTER_FORMAT = "yyyyMMdd";

    public static DateTime getDateFromStringUTC(String date) {
        // One formatter with three alternative parsers and no printer, so it can only parse; a
        // string in any of the three shapes is accepted.
        DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder()
                .append(null, new DateTimeParser[]{
                        getDateTimeParser(API_DATE_PATTERN),
                        getDateTimeParser(API_DATE_PATTERN_WITH_MILLISECONDS),
                        getDateTimeParser(API_DATE_PATTERN_WITH_ZONE)
                })
                .toFormatter();
        try {
            return dateTimeFormatter.parseDateTime(date);
        } catch (Exception ex) {
            return DateTime.now(DateTimeZone.UTC);
        }
    }

    public static String dateToApiPattern(DateTime date) {
        // Prints in the date's own zone without a zone or milliseconds, so the same instant held
        // in two zones prints differently.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(API_DATE_PATTERN);
        return dateTimeFormatter.print(date);
    }

    private static DateTimeParser getDateTimeParser(String pattern) {
        return DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.UTC).getParser();
    }

    public static String getDateFullFromApi(DateTime date) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(FULL_DATE_TIME_READABLE_FORMAT_v2);
        // Forced to UTC so the shown time doesn't depend on the zone the value carries.
        dateTimeFormatter = dateTimeFormatter.withZone(DateTimeZone.UTC);
        return dateTimeFormatter.print(date);
    }

    public static int getDaysBetweenNowAndFuture(DateTime airflightDate) {
        return DateTimeUtil.getDaysBetweenDates(new DateTime(DateTimeZone.UTC), airflightDate);
    }

    public static int getDaysBetweenDates(DateTime firstDate, DateTime secondDate) {
        // daysBetween counts full days only, and abs drops the sign: dates 36 hours apart give 1
        // in either order.
        Days days = Days.daysBetween(secondDate, firstDate);
        return Math.abs(days.getDays());
    }

    public static int getHoursBetweenFutureAndNow(DateTime airflightDate) {
        return DateTimeUtil.getHoursBetweenDates(new DateTime(DateTimeZone.UTC), airflightDate);
    }

    private static int getHoursBetweenDates(DateTime firstDate, DateTime secondDate) {
        // As with days, dates 90 minutes apart give 1.
        Hours hours = Hours.hoursBetween(secondDate, firstDate);
        return Math.abs(hours.getHours());
    }

    public static int getTimeMinutesBetweenNowAndDate(DateTime date) {
        DateTime nowInUTC = new DateTime(DateTimeZone.UTC);
        return getTimeMinutesBetweenTwoDates(date, nowInUTC);
    }

    public static int getTimeMinutesBetweenTwoDates(DateTime firstDate, DateTime secondDate) {
        // The result is absolute, so a past date and a future date the same distance away give the
        // same minutes.
        Minutes minutes = Minutes.minutesBetween(firstDate, secondDate);
        return Math.abs(minutes.getMinutes());
    }

    public static int getTimeSecondsBetweenNowAndDate(DateTime date) {
        DateTime nowInUTC = new DateTime(DateTimeZone.UTC);
        return getTimeSecondsBetweenTwoDates(date, nowInUTC);
    }

    public static int getTimeSecondsBetweenTwoDates(DateTime firstDate, DateTime secondDate) {
        Seconds seconds = Seconds.secondsBetween(firstDate, secondDate);
        return Math.abs(seconds.getSeconds());
    }

    public static String getTodayDateForRegisterToTag() {
        // Uses the device's default time zone, unlike the UTC methods here, so near midnight this
        // date can differ from the UTC date.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FOR_PUSH_REGISTER_FORMAT, Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static String getNowDateInUTC() {
        // Forcing UTC before formatting keeps the literal Z truthful. UserRepository parses this
        // string back and takes its seconds for the SMS signature, so the date sent and the date
        // signed match.
        SimpleDateFormat dateFormat = new SimpleDateFormat(API_UTC_DATE, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    public static String getStringDateToSendToApi(DateTime date) {
        // Keeps the date's own zone and adds milliseconds, with no zone marker.
        return DateTimeFormat.forPattern(API_DATE_PATTERN_WITH_MILLISECONDS).print(date);
    }

    /**
     * Today counts as future only more than three minutes ahead; another day by its date alone.
     */
    public static boolean isDateFromFutureWithoutTime(DateTime dateTime) {
        DateTimeZone zone = DateTimeZone.UTC;
        // When today's day of year in UTC equals the given date's, the date counts only if it is
        // more than three minutes ahead, so a time two minutes from now is not future.
        if (new DateTime(zone).getDayOfYear() == dateTime.toDateTime().getDayOfYear()) {
            return dateTime.withZone(zone).isAfter(new DateTime(zone).plusMinutes(3));
        }
        // The date-only comparator ignores the time of day. A negative result means the given date
        // falls on a later day than today in UTC.
        return DateTimeComparator.getDateOnlyInstance().compare(new DateTime(zone), dateTime) < 0;
    }

    // The members below are the newer DateTimeUtil's (aaaredesign.utils.timeUtils), which this
    // class hands on to.
    private static final lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil NEWER =
            lannovik.lannovik.aaaredesign.utils.timeUtils.DateTimeUtil.INSTANCE;

    public static String getTimestampString(DateTime dateTime) {
        return NEWER.getTimestampString(dateTime);
    }

    public static String getDateString(DateTime dateTime) {
        return NEWER.getDateString(dateTime);
    }

    public static String getTimeFromDateTimeWithSeconds(DateTime dateTime) {
        return NEWER.getTimeFromDateTimeWithSeconds(dateTime);
    }

    public static String getExpirationDate(DateTime dateTime) {
        return NEWER.getExpirationDate(dateTime);
    }

    public static String getReadableDateTimeTicketDetails(DateTime dateTime, Context context) {
        return NEWER.getReadableDateTimeTicketDetails(dateTime, context);
    }

    /**
     * True while now lies between validFrom and validTill (callers pass the end first).
     */
    public static boolean isBetweenDates(Date validTill, Date validFrom) {
        return NEWER.isBetweenDates(validFrom, validTill);
    }
}
