package lannovik.lannovik.repositories;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.joda.time.DateTime;

import lannovik.lannovik.api.ApiConnector;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.model.MissingCityRequest;
import lannovik.lannovik.model.RegisterParams;
import lannovik.lannovik.model.SendSmsResult;
import lannovik.lannovik.model.SmsBody;
import lannovik.lannovik.model.VerificationResult;
import lannovik.lannovik.utils.DateTimeUtil;
import lannovik.lannovik.utils.builders.SHA1Builder;
import okhttp3.MultipartBody;
import rx.Observable;

/**
 * Static facade over UserCache and the key provider, with a context passed on each call.
 */
public class UserRepository {

    public static String getPhone(Context context) {
        return UserCache.getInstance().getPhone(context);
    }

    public static String getUdid(Context context) {
        return UserCache.getInstance().getUdid(context);
    }

    /**
     * Being logged in means only that a phone number is stored.
     */
    public static boolean isUserLogged(Context context) {
        return UserCache.getInstance().isPhoneSaved(context);
    }

    /**
     * Depends on the saved phone, which is the key alias.
     */
    public static boolean isPrivateKeySaved(Context context) {
        return AuthenticationKeysProvider.isPrivateKeySaved(context);
    }

    /**
     * Asks for the login code by SMS. The body is signed as the server checks it: SHA-1 of
     * "phone:uid:n" with n = (first digit * 13 + last digit * 19) * the seconds of the date sent.
     */
    public static Observable<SendSmsResult> sendSmsRequest(Context context, String phone, String countryPrefix) {
        String uid = getUdid(context);
        String date = DateTimeUtil.getNowDateInUTC();
        int firstDigit = Character.digit(phone.charAt(0), 10);
        int lastDigit = Character.digit(phone.charAt(phone.length() - 1), 10);
        int seconds = DateTime.parse(date).getSecondOfMinute();
        String signature = SHA1Builder.generateSHA1(phone + ":" + uid + ":" + ((firstDigit * 13) + (lastDigit * 19)) * seconds);
        return ApiConnector.getInstance(context).sendSms(new SmsBody(phone, uid, signature, date, countryPrefix));
    }

    /**
     * Registers this device for the phone with the code from the SMS: a new key pair is made under
     * the phone, its public half goes to the server, and once the server accepts the phone is
     * saved (which is what being logged in means) and a soft sign-out ends.
     */
    public static Observable<VerificationResult> verifyNumberWithSmsToken(Context context, String smsToken, String phone) {
        UserCache userCache = UserCache.getInstance();
        String publicKey = AuthenticationKeysProvider.generatePublicKeyAndSavePrivate(context, phone);
        RegisterParams registerParams = new RegisterParams(smsToken, phone, getUdid(context), publicKey,
                userCache.isCampainUser(context), userCache.campaignName(context));
        return ApiConnector.getInstance(context).registerDevice(registerParams)
                .doOnNext(result -> userCache.saveLoggedPhone(context, phone));
    }

    /**
     * Signs out softly: phone and keys stay, but the login screen is shown again.
     */
    public static void logout(Context context) {
        UserCache.getInstance().setUserSoftSignOut(context, true);
    }

    /**
     * Signs out for good: the private key kept under the phone is deleted, then the phone, the
     * device id and all the user's data are forgotten.
     */
    public static void forceHardLogout(Context context) {
        AuthenticationKeysProvider.deletePrivateKey(context, getPhone(context));
        UserCache.getInstance().clearUserData(context);
    }

    /**
     * A request whose answer only the interceptors read: the timestamp header tells whether the
     * device clock is right (posted on the bus).
     */
    public static Observable<Void> checkSystemTime(Context context) {
        return ApiConnector.getInstance(context).pingUser();
    }

    /**
     * An authenticated request; it fails when the server no longer accepts this device.
     */
    public static Observable<Void> checkUserAuthorized(Context context) {
        return ApiConnector.getInstance(context).pingUser();
    }

    /** The device's Firebase messaging token. */
    public static Task<String> getCurrentToken() {
        return FirebaseMessaging.getInstance().getToken();
    }

    public static Observable<Void> postMissingCity(Context context, MissingCityRequest missingCityRequest) {
        return ApiConnector.getInstance(context).postMissingCity(missingCityRequest);
    }

    /** Sends a problem report to support, with the photo when there is one. */
    public static Observable<Void> reportError(Context context, String title, String message, MultipartBody.Part photo) {
        return ApiConnector.getInstance(context).reportError(title, message, photo);
    }
}
