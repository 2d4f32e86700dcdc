package lannovik.lannovik.utils.checkin;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.repositories.CheckinRepository;

/**
 * Reads the code that a vehicle's or stop's check-in QR carries, by the city's pattern (a regular
 * expression whose "side" group, when present, holds the vehicle's side number). An empty result
 * means that the scanned text does not fit the pattern.
 */
public final class CheckinCodeUtil {

    private CheckinCodeUtil() {
    }

    /**
     * The side number of a scan that fits the pattern: its "side" group, else its first group,
     * else the whole match. Empty when the scan does not fit.
     */
    public static String getCodeFromResultWithPattern(String result, String pattern) {
        Matcher matcher = matcher(result, pattern);
        if (matcher == null) {
            return "";
        }
        try {
            return matcher.group("side");
        } catch (IllegalArgumentException noSideGroup) {
            return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
        }
    }

    /**
     * For an activation the whole scanned code goes to the server, which reads it with the same
     * pattern. Empty when the scan does not fit.
     */
    public static String getCodeFromResultForActivation(String result, String pattern) {
        return matcher(result, pattern) == null ? "" : result.trim();
    }

    /**
     * A Poznan stop's QR carries the code in the part the city's pattern names, read as for any
     * other check-in.
     */
    public static String getCodeForPoznan(String result, String pattern) {
        return getCodeFromResultWithPattern(result, pattern);
    }

    /**
     * Reads the vehicle's code with the check-in pattern stored for the ticket's city and, when
     * the scan fits, checks the ticket in there: the entry is kept and queued for the check-in
     * worker to post. False when the scan does not fit (or the city has no pattern).
     */
    public static boolean validAndSendCode(String result, String ticketUhash, Context context,
                                           double latitude, double longitude, int cityId) {
        String code = getCodeFromResultWithPattern(result, SharedPreferencesManager.getCheckingPattern(context, cityId));
        if (code == null || code.isEmpty()) {
            return false;
        }
        CheckinRepository.createNewEntry(ticketUhash, code, latitude, longitude, context);
        return true;
    }

    private static Matcher matcher(String result, String pattern) {
        if (result == null || pattern == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(pattern).matcher(result.trim());
        return matcher.matches() ? matcher : null;
    }
}
