package lannovik.lannovik.repositories;

import android.content.Context;

import lannovik.lannovik.cache.UserCache;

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

}
