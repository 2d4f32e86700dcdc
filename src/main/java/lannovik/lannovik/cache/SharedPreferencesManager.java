package lannovik.lannovik.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the default shared preferences. Every missing value reads back as an empty
 * string.
 */
public class SharedPreferencesManager {

    private static final String PRIVATE_KEY = "private_key";
    private static final String UDID_KEY = "udid_key";
    private static final String PHONE_KEY = "phone";
    private static final String PHONE_PREFIX = "user_phone_prefix";

    public static void putPrivateKey(Context context, String privateKey) {
        // This literal matches PRIVATE_KEY, so clearPrivateKey removes this same entry.
        putString(context, "private_key", privateKey);
    }

    public static String getPrivateKey(Context context) {
        return getString(context, "private_key", "");
    }

    public static void clearPrivateKey(Context context) {
        clearField(context, PRIVATE_KEY);
    }

    /**
     * Package-private, so only code in this package writes the device id.
     */
    static void putDeviceUDID(Context context, String udid) {
        putString(context, UDID_KEY, udid);
    }

    static String getPhoneNumber(Context context) {
        return getString(context, PHONE_KEY, "");
    }

    static String getPhonePrefixCountryName(Context context) {
        return getString(context, PHONE_PREFIX, "");
    }

    static String getDeviceUDID(Context context) {
        return getString(context, UDID_KEY, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but the next read in this process already sees
        // the new value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    private static void clearField(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    // Falls back to the AndroidX preference manager if the framework one fails
    private static SharedPreferences getSharedPreferences(Context context) {
        try {
            // Only null-pointer and illegal-state failures fall back. Other exceptions still
            // propagate.
            return PreferenceManager.getDefaultSharedPreferences(context);
        } catch (NullPointerException | IllegalStateException npe) {
            return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
}
