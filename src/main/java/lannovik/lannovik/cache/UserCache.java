package lannovik.lannovik.cache;

import android.content.Context;

import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.builders.UDIDBuilder;

/**
 * Process-wide singleton. The device id stays in memory after the first read.
 */
public class UserCache {

    private static final UserCache ourInstance = new UserCache();

    private String udid;

    public static UserCache getInstance() {
        return ourInstance;
    }

    private UserCache() {
    }

    public String getPhone(Context context) {
        try {
            return SharedPreferencesManager.getPhoneNumber(context);
        } catch (NullPointerException ignored) {
            // On a null-pointer failure this returns placeholder text, and isPhoneSaved counts
            // that as a saved phone.
            return "null phone exception";
        }
    }

    public String getPhonePrefixCountryName(Context context){
        try {
            return SharedPreferencesManager.getPhonePrefixCountryName(context);
        } catch (NullPointerException ignored){
            return "undefined";
        }
    }

    public String getUdid(Context context) {
        // Preferences are read only while the cached id is null or empty.
        if (StringUtil.isNullOrEmpty(udid)) {
            udid = SharedPreferencesManager.getDeviceUDID(context);
            if (StringUtil.isNullOrEmpty(udid)) generateUdidAndSave(context);
        }
        return udid;
    }

    private void generateUdidAndSave(Context context) {
        udid = UDIDBuilder.generateUDID(context);
        SharedPreferencesManager.putDeviceUDID(context, udid);
    }

    public boolean isPhoneSaved(Context context) {
        return !StringUtil.isNullOrEmpty(getInstance().getPhone(context));
    }
}
