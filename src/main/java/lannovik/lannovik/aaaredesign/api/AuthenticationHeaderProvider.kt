/*
 * Builds Authorization header values: a Basic one from phone number and udid, and a Token one that
 * carries a timestamp, a random number, the phone number and an RSA signature. On the token path,
 * getToken forms "millis:random:phone" and signs that text plus ":udid" with SHA384withRSA. It
 * then appends the Base64 signature and Base64-encodes the whole string. Signing or encoding
 * failures yield empty strings instead of exceptions. Each call uses a fresh SecureRandom and
 * Signature, so no state is shared between calls.
 */
package lannovik.lannovik.aaaredesign.api

import android.util.Base64
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.SignatureException

object AuthenticationHeaderProvider {
    private val TAG: String = AuthenticationHeaderProvider::class.java.getSimpleName()
    /**
     * With these bounds, nextInt(90001) + 10000 gives a value from 10000 to 100000 inclusive.
     */
    private const val MINIMUM_RANGE = 10000
    private const val MAXIMUM_RANGE = 100000
    private const val ENCODING_CHARSET = "UTF-8"
    private const val SIGNATURE_ALGORITHM = "SHA384withRSA"

    /**
     * Method used to get Authorization header with a basic type of authentication
     */
    fun getAuthorizationHeaderBasic(
        phoneNumber: String,
        udid: String
    ): String {
        return "Basic " + getBasicHeader(phoneNumber, udid)
    }

    /**
     * Method used to get Authorization header with a token type of authentication
     */
    fun getAuthorizationHeaderToken(
        privateKey: PrivateKey, phoneNumber: String,
        udid: String
    ): String {
        return "Token " + getToken(privateKey, phoneNumber, udid)
    }

    private fun getBasicHeader(
        numberPhoneNumber: String?,
        publicUDID: String?
    ): String {
        // A null argument is rendered as the text "null" by the string template, so it still gets
        // encoded.
        return getBase64EncodedString("$numberPhoneNumber:$publicUDID")
    }

    private fun getToken(
        privateKey: PrivateKey?, numberPhoneNumber: String?,
        publicUDID: String?
    ): String {
        // Sample result: "1700000000000:54321:5551234", with the timestamp in milliseconds.
        val initHeader =
            System.currentTimeMillis().toString() + ":" + getRandomNumberForToken() + ":" + numberPhoneNumber
        // The udid is part of the signed text but not of the header, so it never appears in the
        // encoded value.
        return getBase64EncodedString(
            initHeader + ":" + generateSignature(
                privateKey,
                "$initHeader:$publicUDID"
            )
        )
    }

    private fun getRandomNumberForToken(): Int =
        SecureRandom().nextInt(MAXIMUM_RANGE - MINIMUM_RANGE + 1) + MINIMUM_RANGE

    private fun generateSignature(
        privateKey: PrivateKey?,
        initialHeader: String
    ): String {
        // With no key the signature is empty, so the token ends in a trailing colon before
        // encoding.
        if (privateKey == null) return ""
        try {
            val signature: Signature = Signature.getInstance(SIGNATURE_ALGORITHM)
            signature.initSign(privateKey)
            // encodeToByteArray uses UTF-8, the same charset used for the Base64 step.
            signature.update(initialHeader.encodeToByteArray())
            val sigBytes: ByteArray = signature.sign()
            return Base64.encodeToString(sigBytes, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: SignatureException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Any caught exception falls through to here and gives an empty signature.
        return ""
    }

    private fun getBase64EncodedString(string: String?): String {
        try {
            // Null input skips this block and returns an empty string.
            string?.let {
                return Base64.encodeToString(
                    it.toByteArray(charset(ENCODING_CHARSET)),
                    Base64.NO_WRAP
                )
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }
}
