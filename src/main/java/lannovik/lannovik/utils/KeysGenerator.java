/*
 * Creates, finds and deletes RSA key pairs in the Android key store, using the phone number as
 * each entry's alias, so later lookups and deletions need that same phone. It can also make a pair
 * in software or rebuild a private key from a Base64 PKCS#8 string. For the checked exceptions
 * they catch, the methods report failure by returning null or doing nothing, so callers must check
 * the results.
 */
package lannovik.lannovik.utils;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public class KeysGenerator {
    private static final String ALGORITHM = "RSA";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final int KEY_LENGTH_BITS = 2048;

    /**
     * The entry gets the phone as alias, a 2048-bit size and a certificate valid from now for ten
     * years. KeyPairGeneratorSpec needs a subject, serial and dates to build that certificate.
     */
    private KeyPairGeneratorSpec getKeyPairGeneratorSpec(Context context, String phone) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);

        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(phone)
                .setSerialNumber(BigInteger.ONE)
                .setKeySize(KEY_LENGTH_BITS)
                .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                .setStartDate(startDate.getTime())
                .setEndDate(endDate.getTime())
                .build();
    }

    public KeyPair generateKeysAboveAPI18(Context context, String phone) {
        try {
            // An empty alias can't name an entry, so nothing is generated and the caller gets
            // null.
            if (StringUtil.isNullOrEmpty(phone)) {
                return null;
            }
            // Naming the AndroidKeyStore provider makes the pair be created and kept in the device
            // key store under the alias, where getPrivateKeyFromKeyStore later finds it.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM, ANDROID_KEY_STORE);
            keyPairGenerator.initialize(getKeyPairGeneratorSpec(context, phone), new SecureRandom());
            return keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            return null;
        }
    }

    /**
     * Generation uses the default provider and nothing is stored, so getPrivateKeyFromKeyStore
     * won't find this pair.
     */
    public KeyPair generateKeysBelowAPI18() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM);
            keyPairGenerator.initialize(KEY_LENGTH_BITS, new SecureRandom());
            return keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public void deletePrivateKey(String phone) {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance(ANDROID_KEY_STORE);
            // An AndroidKeyStore instance must be loaded before use; passing null loads the device
            // store rather than reading a stream.
            ks.load(null);
            // An empty phone is skipped. Store failures are swallowed, so after this call the
            // caller can't tell whether the key was removed.
            if (!StringUtil.isNullOrEmpty(phone)) {
                ks.deleteEntry(phone);
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            //Do nothing
        }


    }

    public PrivateKey getPrivateKeyFromKeyStore(String phone) {
        try {
            if (StringUtil.isNullOrEmpty(phone)) {
                return null;
            }

            KeyStore ks = KeyStore.getInstance(ANDROID_KEY_STORE);
            ks.load(null);
            // The key-store entry has no password, hence the null. A missing alias returns null,
            // and any failure, including a cast of a key that isn't private, is caught and also
            // ends in null.
            return (PrivateKey) ks.getKey(phone, null);
        } catch (Exception e) {
            //Do nothing
        }
        return null;
    }

    public PrivateKey generatePrivateKeyFromString(String encodedPrivateKey) {
        try {
            if (!StringUtil.isNullOrEmpty(encodedPrivateKey)) {
                // Expects single-line Base64 of PKCS#8 bytes; an empty string skips decoding and
                // returns null.
                byte[] encoded = Base64.decode(encodedPrivateKey, Base64.NO_WRAP);
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encoded);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePrivate(keySpec);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            //Do nothing
        }
        return null;
    }
}
