/*
 * Keeps small app settings as static helpers over one SharedPreferences file, the default one for
 * the context. Every reader gives a fixed default when its key is missing: empty text, false, 0 or
 * -1, or null for check-in patterns. Every writer uses apply(), so later reads see the value at
 * once while the disk write happens in the background. All calls go through getSharedPreferences,
 * which falls back to opening the same file by name. The package-private phone, device-id and
 * preferences helpers are used by UserCache, which stores its own keys in the same file.
 */
package lannovik.lannovik.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    /**
     * These key names are the stored identities, so renaming one orphans values already saved on
     * devices, and those values then read as the default.
     */
    private static final String PRIVATE_KEY = "private_key";
    private static final String UDID_KEY = "udid_key";
    private static final String PHONE_KEY = "phone";
    private static final String PHONE_PREFIX = "user_phone_prefix";
    private static final String REQUESTS_DISABLED = "requests_disabled";
    private static final String ACTIVE_TICKETS_SIZE = "active_tickets_size";
    private static final String CHECKIN_SHOWN = "checkin_shown";
    private static final String CITY_HASH = "city_hash";
    private static final String CITY_ID = "city_id";
    private static final String CITY = "city";
    private static final String CITY_STOP_LIST_VERSION = "city_stop_list_version";
    private static final String SELECTED_CITY_NAME = "selected_city_name";
    private static final String SELECTED_CITY_TAG_NAME = "selected_city_tag_name";
    private static final String CITY_CHANGED = "is_city_changed";
    private static final String FROM_START_OR_LOGIN = "is_from_start_or_login";
    private static final String GZM_FEATURE = "gzm_feature";
    private static final String CHECKIN_PATTERN = "checkin_pattern_";
    private static final String LAST_PAYMENT_METHOD = "last_payment_method";

    public static void putPrivateKey(Context context, String privateKey) {
        // The literal equals PRIVATE_KEY, so put, get and clear all touch the same entry.
        putString(context, "private_key", privateKey);
    }

    public static String getPrivateKey(Context context) {
        return getString(context, "private_key", "");
    }

    /**
     * Removes the entry, after which getPrivateKey returns empty text again.
     */
    public static void clearPrivateKey(Context context) {
        clearField(context, PRIVATE_KEY);
    }

    static void putDeviceUDID(Context context, String udid) {
        putString(context, UDID_KEY, udid);
    }

    static String getPhoneNumber(Context context) {
        return getString(context, PHONE_KEY, "");
    }

    static void putPhoneNumber(Context context, String phone) {
        putString(context, PHONE_KEY, phone);
    }

    static void putPhonePrefixCountryName(Context context, String countryName) {
        putString(context, PHONE_PREFIX, countryName);
    }

    /**
     * The preferences themselves, for the user cache in this package that keeps its own keys.
     */
    static SharedPreferences preferences(Context context) {
        return getSharedPreferences(context);
    }

    static String getPhonePrefixCountryName(Context context) {
        return getString(context, PHONE_PREFIX, "");
    }

    static String getDeviceUDID(Context context) {
        return getString(context, UDID_KEY, "");
    }

    /**
     * While disabled (a push asked for it), ticket downloads wait unless forced.
     */
    public static void disableRequests(Context context, boolean disabled) {
        // The flag persists across restarts until this is called again with false.
        getSharedPreferences(context).edit().putBoolean(REQUESTS_DISABLED, disabled).apply();
    }

    public static boolean isRequestDisabled(Context context) {
        return getSharedPreferences(context).getBoolean(REQUESTS_DISABLED, false);
    }

    public static void setActiveTicketsSize(Context context, int activeTicketsSize) {
        getSharedPreferences(context).edit().putInt(ACTIVE_TICKETS_SIZE, activeTicketsSize).apply();
    }

    public static int getActiveTicketsSize(Context context) {
        return getSharedPreferences(context).getInt(ACTIVE_TICKETS_SIZE, 0);
    }

    public static void putCheckinShown(Context context, boolean shown) {
        getSharedPreferences(context).edit().putBoolean(CHECKIN_SHOWN, shown).apply();
    }

    public static boolean getCheckinShown(Context context) {
        return getSharedPreferences(context).getBoolean(CHECKIN_SHOWN, false);
    }

    public static void putCityHash(Context context, String cityHash) {
        putString(context, CITY_HASH, cityHash);
    }

    public static String getCityHash(Context context) {
        return getString(context, CITY_HASH, "");
    }

    /**
     * -1 while no city id was stored.
     */
    public static int getCityId(Context context) {
        return getSharedPreferences(context).getInt(CITY_ID, -1);
    }

    /**
     * The city as JSON; null forgets it.
     */
    public static void putCity(Context context, String cityJson) {
        // With null the key is removed outright, so readers of the city get their default rather
        // than an old JSON string.
        if (cityJson == null) {
            clearField(context, CITY);
        } else {
            putString(context, CITY, cityJson);
        }
    }

    public static void updateCityStopVersion(Context context, String version) {
        putString(context, CITY_STOP_LIST_VERSION, version);
    }

    public static String getCityStopListVersion(Context context) {
        return getString(context, CITY_STOP_LIST_VERSION, "");
    }

    public static String getSelectedCityName(Context context) {
        return getString(context, SELECTED_CITY_NAME, "");
    }

    public static String getSelectedCityTagName(Context context) {
        return getString(context, SELECTED_CITY_TAG_NAME, "");
    }

    public static void setIsCityChanged(Context context, boolean isCityChanged) {
        getSharedPreferences(context).edit().putBoolean(CITY_CHANGED, isCityChanged).apply();
    }

    public static boolean isCityChanged(Context context) {
        return getSharedPreferences(context).getBoolean(CITY_CHANGED, false);
    }

    public static void setIsFromStartOrLogin(Context context, boolean isFromStartOrLogin) {
        getSharedPreferences(context).edit().putBoolean(FROM_START_OR_LOGIN, isFromStartOrLogin).apply();
    }

    public static boolean isFromStartOrLogin(Context context) {
        return getSharedPreferences(context).getBoolean(FROM_START_OR_LOGIN, false);
    }

    public static void putGZMFeature(Context context, String gzmFeature) {
        putString(context, GZM_FEATURE, gzmFeature);
    }

    /**
     * The check-in code pattern of the city with this id.
     */
    public static void setCheckingPattern(Context context, String pattern, int cityId) {
        // The key carries the city id, so each city keeps its own pattern. For example, city 12 is
        // stored under checkin_pattern_12, and an id of -1 would give checkin_pattern_-1.
        putString(context, CHECKIN_PATTERN + cityId, pattern);
    }

    /**
     * The check-in code pattern of the city with this id; null while none was stored.
     */
    public static String getCheckingPattern(Context context, int cityId) {
        // The default here is null rather than empty text, so callers can tell a pattern that was
        // never stored from an empty one.
        return getString(context, CHECKIN_PATTERN + cityId, null);
    }

    public static void setLastPaymentMethod(Context context, String paymentMethod) {
        putString(context, LAST_PAYMENT_METHOD, paymentMethod);
    }

    /**
     * The unfinished transactions as the one JSON string kept under key.
     */
    public static String getUnfinishedTransactions(Context context, String key) {
        // The key comes from the caller, so a caller must use the same key here as it passed to
        // insertUnfinishedTransaction.
        return getString(context, key, "");
    }

    /**
     * Overwrites the whole string under key rather than appending, so the caller passes the full
     * list each time. Unlike the other setters, context comes last in the argument order.
     */
    public static void insertUnfinishedTransaction(String transactions, String key, Context context) {
        putString(context, key, transactions);
    }

    private static void putString(Context context, String key, String value) {
        // apply() updates the in-memory map now and writes to disk later, so a read right after
        // sees the value, but a process killed before the write may lose it.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        // The caller's default is returned only when the key is missing. If the key holds a value
        // of another type, getString throws ClassCastException.
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    private static void clearField(Context context, String key) {
        // Removes the key entirely rather than writing empty text, so the getters fall back to
        // their defaults.
        getSharedPreferences(context).edit().remove(key).apply();
    }

    // Falls back to opening the same default file directly (what the AndroidX preference manager
    // does, a library this build does not have) if the framework one fails
    private static SharedPreferences getSharedPreferences(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } catch (NullPointerException | IllegalStateException npe) {
            // This is the same file name the default manager uses, the package name plus
            // _preferences. For package a.b that is a.b_preferences, so values written by either
            // path are shared.
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
    }
}
