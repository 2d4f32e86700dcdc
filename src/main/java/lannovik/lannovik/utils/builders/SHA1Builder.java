/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and turns the 20-byte digest into 40 lowercase
 * hex characters, two per byte, through convertToHex. A null input, or an unavailable SHA-1
 * algorithm, yields an empty string instead.
 */
package lannovik.lannovik.utils.builders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Builder {
    public static String generateSHA1(String input) {
        if (input != null) {
            try {
                MessageDigest md = null;
                md = MessageDigest.getInstance("SHA-1");
                byte[] inputBytes = input.getBytes(StandardCharsets.UTF_8);
                md.update(inputBytes, 0, inputBytes.length);
                byte[] sha1hash = md.digest();
                return convertToHex(sha1hash);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte byteData : data) {
            // The byte is sign-extended to int before the shift, so the 0x0F mask is required;
            // e.g. 0xAB (-85) yields 0x0A here, then 0x0B below, appending "ab".
            int halfByte = (byteData >>> 4) & 0x0F;
            int twoHalves = 0;

            // high nibble first, then low nibble, as lowercase hex digits
            do {
                buf.append((0 <= halfByte && halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));

                halfByte = byteData & 0x0F;
            } while (twoHalves++ < 1);
        }

        return buf.toString();
    }
}
