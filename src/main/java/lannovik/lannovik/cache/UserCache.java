/*
 * Holds the user's identity and preferences in the same SharedPreferences file as
 * SharedPreferencesManager, through one shared instance from getInstance(). Phone, phone-prefix
 * country and device id go through SharedPreferencesManager's package-private helpers, while all
 * other keys are read and written here through preferences(). The device id is also kept in a
 * field, so after the first lookup or generation it is served without touching storage until
 * clearUserData resets it. Objects such as UserSettings and the Katowice vehicle response are
 * stored as Gson JSON and read back as null or defaults when they are missing or unreadable. The
 * tutorial calls only pass through to ApiConnector.
 */
package lannovik.lannovik.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.fragments.settings.moreSettings.data.ChangeCityOptionType;
import lannovik.lannovik.model.GZMVehicleCheckResponse;
import lannovik.lannovik.model.UserSettings;
import lannovik.lannovik.model.tutorial.Tutorial;
import lannovik.lannovik.model.tutorial.TutorialRequired;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.builders.UDIDBuilder;
import rx.Observable;

public class UserCache {

    /**
     * Created when the class loads, so getInstance() never returns null and every caller shares
     * the one udid field.
     */
    private static final UserCache ourInstance = new UserCache();

    /**
     * The cached device id. Null or empty means the next getUdid call must read it from storage or
     * generate a new one.
     */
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
            // On a null-pointer failure this returns empty text, and isPhoneSaved counts
            // that as no saved phone.
            return "";
        }
    }

    public String getPhonePrefixCountryName(Context context){
        try {
            return SharedPreferencesManager.getPhonePrefixCountryName(context);
        } catch (NullPointerException ignored){
            // Unlike getPhone, a failure here gives the text undefined rather than empty text, so
            // callers that check for empty text will treat it as a real value.
            return "undefined";
        }
    }

    public String getUdid(Context context) {
        // Works in three steps: use the cached field, otherwise load the stored id, otherwise
        // generate one and save it. For example, after clearUserData the field is null and storage
        // holds empty text, so a new id is generated and written.
        if (StringUtil.isNullOrEmpty(udid)) {
            udid = SharedPreferencesManager.getDeviceUDID(context);
            if (StringUtil.isNullOrEmpty(udid)) generateUdidAndSave(context);
        }
        return udid;
    }

    private void generateUdidAndSave(Context context) {
        // The generated id goes into the field before it is saved, so this call already returns it
        // even though the write is applied in the background.
        udid = UDIDBuilder.generateUDID(context);
        SharedPreferencesManager.putDeviceUDID(context, udid);
    }

    public boolean isPhoneSaved(Context context) {
        // getInstance() is this same object, so the null-pointer fallback in getPhone applies here
        // too.
        return !StringUtil.isNullOrEmpty(getInstance().getPhone(context));
    }

    // The user's own keys, beside the ones SharedPreferencesManager keeps.
    private static final String USER_SETTINGS = "user_settings";
    /**
     * These names are stored keys in the shared file, so they must not collide with the keys in
     * SharedPreferencesManager, or the two classes would overwrite each other's values.
     */
    private static final String USER_PROFILE_ID = "user_profile_id";
    private static final String USER_TYPE_RETURNING = "user_type_returning";
    private static final String USER_SOFT_SIGN_OUT = "user_soft_sign_out";
    private static final String AUTOMATIC_CITY_CHANGE = "automatic_city_change";
    private static final String CITY_SUGGESTION_FIRST_TIME = "city_suggestion_first_time";
    private static final String LAST_AUTOMATIC_FOUND_CITY_ID = "last_automatic_found_city_id";
    private static final String KATOWICE_SIDE_NUMBER = "katowice_side_number";
    private static final String KATOWICE_RESPONSE = "katowice_response";
    private static final String KATOWICE_QR_CODE_SCAN_TIME = "katowice_qr_code_scan_time";
    private static final String REMEMBERED_TICKET_CONTEXT = "remembered_ticket_context";
    private static final String AFTER_CLICK_DEEP_LINK_BEHAVIOR = "after_click_deep_link_behavior";
    private static final String LOCAL_TUTORIAL_READ = "local_tutorial_read_";
    private static final String PAYMENT_ACTIVE_TICKET_INFO_HIDDEN = "payment_active_ticket_info_hidden";
    private static final String ONE_MINUTE_AFTER_SCAN_INFO_HIDDEN = "one_minute_after_scan_info_hidden";
    private static final String STOP_TICKETS_INFO_HIDDEN = "stop_tickets_info_hidden";
    private static final String CLEANING_PAYMENT_METHODS_NECESSARY = "cleaning_payment_methods_necessary";
    private static final String ALARMS_PERMISSION_DO_NOT_ASK = "alarms_permission_do_not_ask";
    private static final String ALARMS_PERMISSION_NEXT_TRIGGER = "alarms_permission_next_trigger";
    private static final String USER_TOPICS_SAVED = "user_topics_saved";
    private static final String CAMPAIGN_UTM = "campaign_utm";
    private static final String CAMPAIGN_USER = "campaign_user";
    private static final String CAMPAIGN_NAME = "campaign_name";
    private static final String CAMPAIGN_CHECKED = "campaign_checked";

    /** The alarms-and-reminders dialog comes back a week after it was answered. */
    private static final long ALARMS_PERMISSION_ASK_AGAIN_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static SharedPreferences preferences(Context context) {
        // Uses the same file as SharedPreferencesManager, including its fallback when the default
        // manager fails.
        return SharedPreferencesManager.preferences(context);
    }

    public void updateUserPhonePrefixCountryName(Context context, String countryName) {
        SharedPreferencesManager.putPhonePrefixCountryName(context, countryName);
    }

    // user

    /**
     * The settings last read from the server; the defaults of UserSettings while none were saved
     * (or the saved text no longer reads as settings).
     */
    public UserSettings getUserSettings(Context context) {
        // The null default lets a missing entry be told apart from stored text.
        String json = preferences(context).getString(USER_SETTINGS, null);
        if (json != null) {
            try {
                UserSettings settings = new Gson().fromJson(json, UserSettings.class);
                // Gson can return null, for instance for empty text, so that case also falls
                // through to the defaults.
                if (settings != null) return settings;
            } catch (JsonSyntaxException ignored) {
            }
        }
        return new UserSettings();
    }

    public void saveUserCategories(Context context, UserSettings userSettings) {
        // A null userSettings is written as the text null, which reads back as null and therefore
        // as defaults.
        preferences(context).edit().putString(USER_SETTINGS, new Gson().toJson(userSettings)).apply();
    }

    /** The id of the user's main profile; -1 while none is known. */
    public int userProfileId(Context context) {
        return preferences(context).getInt(USER_PROFILE_ID, -1);
    }

    public void updateUserProfileId(Context context, int profileId) {
        preferences(context).edit().putInt(USER_PROFILE_ID, profileId).apply();
    }

    public boolean isUserTypeReturning(Context context) {
        return preferences(context).getBoolean(USER_TYPE_RETURNING, false);
    }

    public void updateUserTypePropertyAsReturning(Context context) {
        // The flag only ever becomes true here. clearUserData removes the key, so it reads false
        // again after that.
        preferences(context).edit().putBoolean(USER_TYPE_RETURNING, true).apply();
    }

    /** A soft sign-out keeps the phone and keys but asks for the login screen again. */
    public boolean isUserSoftSignOut(Context context) {
        return preferences(context).getBoolean(USER_SOFT_SIGN_OUT, false);
    }

    public void setUserSoftSignOut(Context context, boolean isSoftSignOut) {
        preferences(context).edit().putBoolean(USER_SOFT_SIGN_OUT, isSoftSignOut).apply();
    }

    /**
     * Forgets the phone, the device id and everything kept about the user; the keys are deleted
     * by the caller, which knows the phone they were stored under.
     */
    public void clearUserData(Context context) {
        // The cached id is dropped first so that getUdid cannot hand out the old value from
        // memory.
        udid = null;
        // Phone, prefix and device id are overwritten with empty text rather than removed. Their
        // getters return empty text in both cases, so the effect is the same.
        SharedPreferencesManager.putPhoneNumber(context, "");
        SharedPreferencesManager.putPhonePrefixCountryName(context, "");
        SharedPreferencesManager.putDeviceUDID(context, "");
        // One editor removes the four user keys together. The city, tutorial, info-box, alarm and
        // campaign keys are left in place.
        preferences(context).edit()
                .remove(USER_SETTINGS)
                .remove(USER_PROFILE_ID)
                .remove(USER_TYPE_RETURNING)
                .remove(USER_SOFT_SIGN_OUT)
                .apply();
        // Also clears any Katowice scan that is waiting, so it does not carry over to the next
        // login.
        resetKatowiceTempData(context);
    }

    /** Saves the phone of a verified login and ends a soft sign-out. */
    public void saveLoggedPhone(Context context, String phone) {
        SharedPreferencesManager.putPhoneNumber(context, phone);
        // Clearing the flag right after the phone is stored means isUserSoftSignOut reads false
        // once the login is saved.
        setUserSoftSignOut(context, false);
    }

    /** Whether the push server took the user's topics the last time they were sent. */
    public void updateUserTopicsSaved(Context context, boolean isSaved) {
        preferences(context).edit().putBoolean(USER_TOPICS_SAVED, isSaved).apply();
    }

    // city change

    /** The id of a ChangeCityOptionType (ExtensionKt.getOptionType); ask-before-change by default. */
    public int getAutomaticCityChange(Context context) {
        // The default is the enum position of ASK_BEFORE_CHANGE, so reordering
        // ChangeCityOptionType changes which option a user with nothing saved gets.
        return preferences(context).getInt(AUTOMATIC_CITY_CHANGE, ChangeCityOptionType.ASK_BEFORE_CHANGE.ordinal());
    }

    public void setUserAutomaticCityChangeOption(Context context, int optionId) {
        preferences(context).edit().putInt(AUTOMATIC_CITY_CHANGE, optionId).apply();
    }

    public boolean isCitySuggestionChangeAppearFirstTime(Context context) {
        // This stays true until disableCitySuggestionDialogFirstTimeAppear runs, and clearUserData
        // leaves the false value in place.
        return preferences(context).getBoolean(CITY_SUGGESTION_FIRST_TIME, true);
    }

    public void disableCitySuggestionDialogFirstTimeAppear(Context context) {
        preferences(context).edit().putBoolean(CITY_SUGGESTION_FIRST_TIME, false).apply();
    }

    /** The city the location last pointed at; -1 while none was found. */
    public int lastUserCityIdFounded(Context context) {
        return preferences(context).getInt(LAST_AUTOMATIC_FOUND_CITY_ID, -1);
    }

    public void setLastAutomaticFoundCityId(Context context, int cityId) {
        preferences(context).edit().putInt(LAST_AUTOMATIC_FOUND_CITY_ID, cityId).apply();
    }

    // Katowice vehicle check, kept from the scan until the payment ends

    public String getKatowiceSideNumber(Context context) {
        // Null while no scan is kept, including after resetKatowiceTempData.
        return preferences(context).getString(KATOWICE_SIDE_NUMBER, null);
    }

    public void rememberLastKatowiceSideNumber(Context context, String sideNumber) {
        preferences(context).edit().putString(KATOWICE_SIDE_NUMBER, sideNumber).apply();
    }

    public GZMVehicleCheckResponse getKatowiceResponse(Context context) {
        String json = preferences(context).getString(KATOWICE_RESPONSE, null);
        if (json == null) return null;
        try {
            // Stored text that Gson cannot read gives null, the same as no response, so callers
            // need only one null check.
            return new Gson().fromJson(json, GZMVehicleCheckResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void saveKatowiceResponse(Context context, GZMVehicleCheckResponse response) {
        // A null response is saved as the text null, which getKatowiceResponse reads back as null.
        preferences(context).edit().putString(KATOWICE_RESPONSE, new Gson().toJson(response)).apply();
    }

    /** The UTC time of the last vehicle scan, the start of the payment countdown. */
    public String getKatowiceQrCodeScanTime(Context context) {
        return preferences(context).getString(KATOWICE_QR_CODE_SCAN_TIME, null);
    }

    /**
     * Stamps the scan time with now (UTC). The flag tells a scan skipped with the button from a
     * real one; the countdown starts from now either way.
     */
    public void saveKatowiceQrCodeScanTime(Context context, boolean openQrCodeAfterPressedBtn) {
        // The stored value is whatever DateTimeUtil.getNowDateInUTC formats, and
        // getKatowiceQrCodeScanTime returns it unparsed, so readers must parse it in that same
        // format.
        preferences(context).edit().putString(KATOWICE_QR_CODE_SCAN_TIME, DateTimeUtil.getNowDateInUTC()).apply();
    }

    public void resetKatowiceTempData(Context context) {
        // Removes all three Katowice keys in one editor, so readers never see a side number left
        // without its scan time after a reset.
        preferences(context).edit()
                .remove(KATOWICE_SIDE_NUMBER)
                .remove(KATOWICE_RESPONSE)
                .remove(KATOWICE_QR_CODE_SCAN_TIME)
                .apply();
    }

    // where to go after login or a deep link

    /** The ticket type the user was buying; -1 when none. */
    public int getRememberedTicketContext(Context context) {
        return preferences(context).getInt(REMEMBERED_TICKET_CONTEXT, -1);
    }

    public void rememberTicketContext(Context context, int ticketTypeId) {
        preferences(context).edit().putInt(REMEMBERED_TICKET_CONTEXT, ticketTypeId).apply();
    }

    /** A DeepLinkBehavior's value; -1 while no deep link is waiting. */
    public int afterClickDeepLinkBehavior(Context context) {
        return preferences(context).getInt(AFTER_CLICK_DEEP_LINK_BEHAVIOR, -1);
    }

    public void setAfterClickDeepLinkBehavior(Context context, int behavior) {
        preferences(context).edit().putInt(AFTER_CLICK_DEEP_LINK_BEHAVIOR, behavior).apply();
    }

    // tutorials

    public Observable<TutorialRequired> checkTutorialRequired(Context context) {
        // Each tutorial call goes straight to the ApiConnector for this context. Nothing about the
        // server tutorial is cached here, unlike the local per-version flag below.
        return ApiConnector.getInstance(context).checkTutorialRequired();
    }

    public Observable<Tutorial> getTutorial(Context context) {
        return ApiConnector.getInstance(context).getTutorial();
    }

    public Observable<Void> markTutorialAsRead(Context context) {
        return ApiConnector.getInstance(context).markTutorialAsRead();
    }

    public boolean isLocalTutorialForVersionRead(Context context, int versionCode) {
        // Keeps one flag per app version. For example, versionCode 305 reads
        // local_tutorial_read_305, so a new version starts unread and the older flags stay behind.
        return preferences(context).getBoolean(LOCAL_TUTORIAL_READ + versionCode, false);
    }

    public void saveLocalTutorialAsRead(Context context, int versionCode) {
        preferences(context).edit().putBoolean(LOCAL_TUTORIAL_READ + versionCode, true).apply();
    }

    // info boxes the user can hide

    public boolean isPaymentActiveTicketInfoHidden(Context context) {
        return preferences(context).getBoolean(PAYMENT_ACTIVE_TICKET_INFO_HIDDEN, false);
    }

    public void setPaymentActiveTicketInfoHidden(Context context, boolean isHidden) {
        preferences(context).edit().putBoolean(PAYMENT_ACTIVE_TICKET_INFO_HIDDEN, isHidden).apply();
    }

    public boolean isOneMinuteAfterScanInfoHidden(Context context) {
        return preferences(context).getBoolean(ONE_MINUTE_AFTER_SCAN_INFO_HIDDEN, false);
    }

    public void setOneMinuteAfterScanInfoHidden(Context context, boolean isHidden) {
        preferences(context).edit().putBoolean(ONE_MINUTE_AFTER_SCAN_INFO_HIDDEN, isHidden).apply();
    }

    public boolean shouldShowStopTicketsInfo(Context context) {
        // The value is stored as hidden but read as should-show, so the default false means the
        // info is shown until setDoNotShowStopTicketsInfoAgain runs.
        return !preferences(context).getBoolean(STOP_TICKETS_INFO_HIDDEN, false);
    }

    public void setDoNotShowStopTicketsInfoAgain(Context context) {
        preferences(context).edit().putBoolean(STOP_TICKETS_INFO_HIDDEN, true).apply();
    }

    /** Set when the city or the cards changed; nothing in this version reads it back. */
    public void setCleaningPaymentMethodsNecessary(Context context, boolean isNecessary) {
        preferences(context).edit().putBoolean(CLEANING_PAYMENT_METHODS_NECESSARY, isNecessary).apply();
    }

    /** Unless the user ticked "don't show again", asked again once the next trigger time passed. */
    public boolean shouldAskForAlarmsAndReminderPermission(Context context) {
        SharedPreferences preferences = preferences(context);
        // Both conditions must hold: no do-not-ask flag, and the current time at or past the
        // stored trigger. With no trigger saved, the default 0 lies in the past, so the first
        // check asks.
        return !preferences.getBoolean(ALARMS_PERMISSION_DO_NOT_ASK, false)
                && System.currentTimeMillis() >= preferences.getLong(ALARMS_PERMISSION_NEXT_TRIGGER, 0L);
    }

    public void doNotAskAboutAlarmsAndReminderPermission(Context context, boolean doNotAsk) {
        // Passing false lifts the do-not-ask flag but leaves the trigger time, so the dialog still
        // waits until that time passes.
        preferences(context).edit().putBoolean(ALARMS_PERMISSION_DO_NOT_ASK, doNotAsk).apply();
    }

    public void updateAlarmAndReminderDialogNextTriggerTime(Context context) {
        // The next trigger is now plus 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week. This is
        // computed in long, so it does not overflow an int.
        preferences(context).edit()
                .putLong(ALARMS_PERMISSION_NEXT_TRIGGER, System.currentTimeMillis() + ALARMS_PERMISSION_ASK_AGAIN_MILLIS)
                .apply();
    }

    // install campaign

    public String userCampaignUTM(Context context) {
        return preferences(context).getString(CAMPAIGN_UTM, "");
    }

    public void updateCampaignUTM(Context context, String installReferrer) {
        // Keeps the install referrer text as given. Stored empty text cannot be told apart from
        // never set, since the default is also empty.
        preferences(context).edit().putString(CAMPAIGN_UTM, installReferrer).apply();
    }

    public boolean isCampainUser(Context context) {
        return preferences(context).getBoolean(CAMPAIGN_USER, false);
    }

    public void setCampainUser(Context context, boolean isCampaignUser) {
        preferences(context).edit().putBoolean(CAMPAIGN_USER, isCampaignUser).apply();
    }

    public String campaignName(Context context) {
        return preferences(context).getString(CAMPAIGN_NAME, "");
    }

    public void setCampaignName(Context context, String campaignName) {
        preferences(context).edit().putString(CAMPAIGN_NAME, campaignName).apply();
    }

    public boolean isCampainChecked(Context context) {
        // Reads false until setIsCampainChecked(true) runs. Nothing here ties this flag to
        // isCampainUser, so the caller must set both.
        return preferences(context).getBoolean(CAMPAIGN_CHECKED, false);
    }

    public void setIsCampainChecked(Context context, boolean isChecked) {
        preferences(context).edit().putBoolean(CAMPAIGN_CHECKED, isChecked).apply();
    }
}
