/*
 * Issues and looks up a signing key pair for authentication. It hands generation, key-store lookup
 * and key-store deletion to KeysGenerator, and it also reads and clears an older private key kept
 * Base64-encoded in the default shared preferences. The generator's alias decides which key-store
 * entry is used; it is set here through initialize or restored by KeysGenerator itself. Failures
 * on the legacy path are printed and turned into null or skipped, not thrown.
 */
package lannovik.lannovik.aaaredesign.utils.keys

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPair
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec

class AuthenticationKeysProvider (
    private val keysGenerator: KeysGenerator,
    private val context: Context
) {

    /**
     * Re-initialises the generator with the alias before generating, so the new pair belongs to
     * that alias. Returns the public key as one-line Base64, or EMPTY_STRING when generation gives
     * null, for example with an empty alias.
     */
    fun generatePublicKeyAndSavePrivate(alias: String): String {
        keysGenerator.initialize(alias)
        val keyPair = keysGenerator.generateKeysPair()
        return getPublicKey(keyPair)
    }

    /**
     * Exceptions are only printed, so deletePrivateKey still finishes when the preferences cannot
     * be opened.
     */
    private fun clearLegacyPrivateKey() {
        try {
            val editor = getLegacySharedPreferences().edit()
            editor.remove(LEGACY_PRIVATE_KEY)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears both places getPrivateKey looks in: the key-store entry under the current alias and
     * the legacy preference.
     */
    fun deletePrivateKey() {
        this.keysGenerator.deletePrivateKey()
        clearLegacyPrivateKey()
    }

    // Prefers the key from the Android key store, falling back to the key stored in legacy preferences
    fun getPrivateKey(): PrivateKey? {
        return this.keysGenerator.getPrivateKeyFromKeyStore() ?: getLegacyPrivateKey()
    }

    /**
     * Runs the same lookup as getPrivateKey, so a key found only in legacy preferences also counts
     * as saved, and it is decoded again on each call.
     */
    fun isPrivateKeySaved() : Boolean {
        return getPrivateKey() != null
    }

    private fun getPublicKey(keyPair: KeyPair?): String {
        var publicKey = EMPTY_STRING
        // A null pair or a pair without a public key leaves the result as EMPTY_STRING.
        if (keyPair?.public != null) {
            val message = keyPair.public.encoded
            publicKey = getBase64EncodedString(message)
        }
        return publicKey
    }

    private fun getPrivateKey(keyPair: KeyPair?): String {
        var privateKey = EMPTY_STRING
        if (keyPair?.private != null) {
            val message = keyPair.private.encoded
            privateKey = getBase64EncodedString(message)
        }
        return privateKey
    }

    private fun getBase64EncodedString(message: ByteArray): String {
        // NO_WRAP keeps the output on one line with no trailing newline, matching the flag used to
        // decode legacy keys.
        return Base64.encodeToString(message, Base64.NO_WRAP)
    }

    private fun getLegacyPrivateKey(): PrivateKey? {
        try {
            val encodedPrivateKey = getLegacySharedPreferences().getString(LEGACY_PRIVATE_KEY, null)
            // An absent or empty entry means no legacy key. Any exception from the preferences or
            // from decoding also ends in null.
            if (encodedPrivateKey == null || encodedPrivateKey.isEmpty()) {
                return null
            }
            return generatePrivateKeyFromString(encodedPrivateKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Falls back to the androidx PreferenceManager when the framework call throws
     * NullPointerException or IllegalStateException.
     */
    private fun getLegacySharedPreferences(): SharedPreferences {
        return try {
            PreferenceManager.getDefaultSharedPreferences(context)
        } catch (e: NullPointerException) {
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
        } catch (e: IllegalStateException) {
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
        }
    }

    private fun generatePrivateKeyFromString(privateKey: String): PrivateKey? {
        return try {
            val bytesFromPrivateKey = Base64.decode(privateKey, Base64.NO_WRAP)
            // The stored string must decode to a PKCS#8 encoding of a key for
            // KeysGenerator.ALGORITHM. Bad Base64 or bad key bytes are caught and give null.
            val spec = PKCS8EncodedKeySpec(bytesFromPrivateKey)
            val factory = KeyFactory.getInstance(KeysGenerator.ALGORITHM)
            factory.generatePrivate(spec)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object{
        const val EMPTY_STRING = ""
        private const val LEGACY_PRIVATE_KEY = "private_key"
    }



}
