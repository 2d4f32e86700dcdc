/*
 * Checks QRCodeCoder.updateTimestamp on codes built by the local helper. A prefixed Base64 code
 * keeps its prefix and every byte except the 8-byte field at offset 8, which becomes the current
 * time in seconds. A code whose first four bytes hold another number throws InvalidMagicNumber,
 * and a string without a known prefix comes back unchanged.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.app.Application
import android.util.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ticket QR code refresh: the code's time stamp is rewritten, the rest of the signed code kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QRCodeCoderTest {

    /**
     * The header is 24 little-endian bytes: magic, int 7, long 1 at offsets 8–15 (the field that
     * gets rewritten), int 9, then the payload length, followed by the payload itself; "ticket-42"
     * gives 24 + 9 = 33 bytes.
     */
    private fun code(magic: Int, payload: ByteArray): ByteArray = ByteBuffer.allocate(24 + payload.size)
        .order(ByteOrder.LITTLE_ENDIAN).putInt(magic).putInt(7).putLong(1L).putInt(9).putInt(payload.size).put(payload).array()

    @Test
    fun theTimestampIsRewrittenAndEverythingElseKept() {
        val original = code(0x5A424C21, "ticket-42".toByteArray())
        val refreshed = QRCodeCoder.updateTimestamp(QrCodeFlow.LANNOVIK_QR_PREFIX + Base64.encodeToString(original, Base64.NO_WRAP))

        assertTrue(refreshed.startsWith(QrCodeFlow.LANNOVIK_QR_PREFIX))
        val bytes = Base64.decode(refreshed.removePrefix(QrCodeFlow.LANNOVIK_QR_PREFIX), Base64.DEFAULT)
        // wrap(bytes, 8, 8) sets the position to 8, so the long read takes offsets 8–15 in the
        // same little-endian order the helper wrote.
        val stamp = ByteBuffer.wrap(bytes, 8, 8).order(ByteOrder.LITTLE_ENDIAN).long
        // The stamp is in seconds, and 0..5 allows for the time between the call and this check;
        // the helper's original value of 1 would fail it.
        assertTrue(System.currentTimeMillis() / 1000 - stamp in 0..5)
        // The first 8 bytes (magic and the int after it) must come through untouched.
        assertArrayEquals(original.copyOfRange(0, 8), bytes.copyOfRange(0, 8))
        // Everything from offset 16 on (int 9, the length and the payload) must also match byte
        // for byte.
        assertArrayEquals(original.copyOfRange(16, original.size), bytes.copyOfRange(16, bytes.size))
    }

    @Test(expected = QRCodeCoder.QRCodeError.InvalidMagicNumber::class)
    fun aCodeWithAForeignMagicNumberIsRejected() {
        // The magic number is checked under the other known prefix as well, not only under
        // LANNOVIK_QR_PREFIX.
        QRCodeCoder.updateTimestamp(QrCodeFlow.LODZ_QR_PREFIX + Base64.encodeToString(code(0x12345678, ByteArray(4)), Base64.NO_WRAP))
    }

    @Test
    fun aCodeWithoutAKnownPrefixIsLeftAsItIs() {
        assertEquals("plain-code", QRCodeCoder.updateTimestamp("plain-code"))
    }
}
