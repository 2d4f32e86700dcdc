/*
 * Turns the key-store pair kept under a phone number into what login needs. A new pair's public
 * half is returned Base64-encoded for sending, while the private half stays in the store and is
 * later found by the phone cached for the current user.
 */
package lannovik.lannovik.repositories;

import android.content.Context;
import android.util.Base64;

import java.security.KeyPair;
import java.security.PrivateKey;

import lannovik.lannovik.utils.Constants;
import lannovik.lannovik.utils.KeysGenerator;

public class AuthenticationKeysProvider {

    static String generatePublicKeyAndSavePrivate(Context context, String phone) {
        // Returns an empty string when the phone is empty or generation fails, because
        // getPublicKey maps a null pair to it.
        return getPublicKey(new KeysGenerator().generateKeysAboveAPI18(context, phone));
    }

    static void deletePrivateKey(Context context, String phone) {
        new KeysGenerator().deletePrivateKey(phone);
    }

    public static PrivateKey getPrivateKey(Context context) {
        // The lookup uses the cached phone, so a key counts as saved only for the user currently
        // stored.
        return new KeysGenerator().getPrivateKeyFromKeyStore(UserRepository.getPhone(context));
    }

    static boolean isPrivateKeySaved(Context context) {
        return getPrivateKey(context) != null;
    }

    private static String getPublicKey(KeyPair keyPair) {
        return keyPair != null && keyPair.getPublic() != null
                ? getBase64EncodedString(keyPair.getPublic().getEncoded())
                : Constants.EMPTY_STRING;
    }

    private static String getPrivateKey(KeyPair keyPair) {
        return keyPair != null && keyPair.getPrivate() != null
                ? getBase64EncodedString(keyPair.getPrivate().getEncoded())
                : Constants.EMPTY_STRING;
    }

    private static String getBase64EncodedString(byte[] bytesForEncoding) {
        // NO_WRAP keeps the output on one line with no newline.
        return Base64.encodeToString(bytesForEncoding, Base64.NO_WRAP);
    }

}
