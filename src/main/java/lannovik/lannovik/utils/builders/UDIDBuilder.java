/*
 * Produces a device identifier string. With READ_PHONE_STATE granted, it joins the first active
 * SIM's ICC ID to the telephony device ID. A UUID replaces either part when it is unavailable or
 * blocked by a SecurityException. Without the permission, it returns a UUID only. UUIDs come from
 * the app's installation file when that file holds one in canonical lowercase form, and otherwise
 * are freshly generated at random.
 */
package lannovik.lannovik.utils.builders;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lannovik.lannovik.cache.FileHandler;
import lannovik.lannovik.utils.StringUtil;

public class UDIDBuilder {

    private static final String INSTALLATION = "/installation";
    /**
     * Canonical lowercase UUID text in 8-4-4-4-12 hex digit groups; uppercase hex does not match.
     */
    private static final String UDID_PATTERN = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";

    public static String generateUDID(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return getUDIDFromSim(context);
        } else {
            return getOrCreateUUID(context);
        }
    }

    private static String getUDIDFromSim(Context context) {
        StringBuilder udid = new StringBuilder();
        udid.append(getSimNumber(context));
        String deviceId = getDeviceId(context);
        // A null or empty device ID is replaced by a UUID, so the second part of the result is
        // never empty.
        udid.append(deviceId == null || deviceId.isEmpty() ? getOrCreateUUID(context) : deviceId);
        return udid.toString();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        try {
            return (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        } catch (SecurityException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSimNumber(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscription = subscriptionManager.getActiveSubscriptionInfoList();
            // Only the first active subscription is used; on multi-SIM devices the others are
            // ignored.
            if (subscription != null && subscription.size() > 0 && subscription.get(0) != null) {
                return subscription.get(0).getIccId();
            }
        } else {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) return getOrCreateUUID(context);
            try {
                tm.getSimSerialNumber();
            } catch (SecurityException e) {
                return getOrCreateUUID(context);
            }
        }
        return getOrCreateUUID(context);
    }

    @SuppressLint("HardwareIds")
    private static String getDeviceId(Context context) {
        TelephonyManager tM = getTelephonyManager(context);

        if (tM != null) {
            try {
                return tM.getDeviceId();
            } catch (SecurityException e) {
                return getOrCreateUUID(context);
            }
        } else {
            return getOrCreateUUID(context);
        }
    }

    private static String getOrCreateUUID(Context context) {
        String installation = readInstallationFile(context);
        return installation.isEmpty() ? generateUDID() : installation;
    }

    private static String readInstallationFile(Context context) {
        // The installation file sits directly under the app's private files directory, and this
        // class only reads it.
        File istl = new File(context.getFilesDir().getPath() + INSTALLATION);
        String file = FileHandler.readFileContent(istl);
        return checkAndReturnUdid(file);
    }

    /**
     * Returns the first UUID-shaped substring anywhere in the text, so surrounding content is
     * tolerated: "id=123e4567-e89b-12d3-a456-426614174000\n" yields just the UUID. Null, empty or
     * non-matching input yields a new random UUID.
     */
    public static String checkAndReturnUdid(String file) {
        if (StringUtil.isNullOrEmpty(file)) {
            return generateUDID();
        }

        Pattern pattern = Pattern.compile(UDID_PATTERN);
        Matcher matcher = pattern.matcher(file);
        if (matcher.find()) {
            return matcher.group();
        }

        return generateUDID();
    }

    /**
     * Each call returns a new random version 4 UUID, so callers get a different value every time.
     */
    public static String generateUDID() {
        return UUID.randomUUID().toString();
    }
}
