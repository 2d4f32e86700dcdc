package lannovik.lannovik.aaaredesign.appManagers

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.Throws
import kotlin.collections.copyInto
import kotlin.text.removePrefix

object QRCodeCoder {
    sealed class QRCodeError(private val errorMessage: String) : Exception(errorMessage) {
        data object DataTooShort : QRCodeError("Data is too short to contain valid header")
        data object InvalidMagicNumber : QRCodeError("Invalid magic number")
        data object InvalidBase64 : QRCodeError("Invalid base64 string")
        data object InvalidPayloadLength : QRCodeError("Payload length doesn't match actual data")
        data object NotLannovikQrCode : QRCodeError("Missing prefix")

        override val message: String
            get() = errorMessage
    }

    @Throws(
        QRCodeError.DataTooShort::class,
        QRCodeError.InvalidMagicNumber::class,
        QRCodeError.InvalidBase64::class,
        QRCodeError.InvalidPayloadLength::class
    )
    /**
     * Only strings with a known prefix are rewritten. Anything else is returned unchanged, without
     * validation.
     */
    fun updateTimestamp(base64String: String): String {
        getQRCodePrefix(base64String)?.let { prefix ->
            val base64Data = base64String.removePrefix(prefix)
            // Decode base64
            val data = try {
                // DEFAULT accepts wrapped input. NO_WRAP on re-encoding keeps the result on one
                // line.
                Base64.decode(base64Data, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                throw QRCodeError.InvalidBase64
            }

            // Validate structure
            validateStructure(data)

            // Update timestamp - create a copy to avoid modifying original
            val updatedData = data.copyOf()
            // This is whole seconds since the epoch, written little-endian into bytes 8 to 15. For
            // example, 0x0102 is stored as 02 01 followed by six zero bytes.
            val currentTime = System.currentTimeMillis() / 1000
            val timestampBytes = ByteBuffer.allocate(Layout.TIMESTAMP_SIZE)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putLong(currentTime)
                .array()

            timestampBytes.copyInto(updatedData, Layout.TIMESTAMP_OFFSET)
            return prefix + Base64.encodeToString(updatedData, Base64.NO_WRAP)
        }
        return base64String
    }

    @Throws(QRCodeError.InvalidMagicNumber::class, QRCodeError.DataTooShort::class, QRCodeError.InvalidPayloadLength::class)
    private fun validateStructure(data: ByteArray) {
        // The 24-byte minimum keeps the reads below and the timestamp write inside the array.
        if (data.size < Layout.HEADER_SIZE) {
            throw QRCodeError.DataTooShort
        }

        // Bytes 0 to 3 are read little-endian and converted to unsigned to compare with the
        // unsigned constant.
        val magicNumber = ByteBuffer.wrap(data, Layout.MAGIC_NUMBER_OFFSET, Layout.MAGIC_NUMBER_SIZE)
            .order(ByteOrder.LITTLE_ENDIAN)
            .int
            .toUInt()

        if (magicNumber != Layout.EXPECTED_MAGIC_NUMBER) {
            throw QRCodeError.InvalidMagicNumber
        }

        val payloadLength = ByteBuffer.wrap(data, Layout.PAYLOAD_LEN_OFFSET, Layout.PAYLOAD_LEN_SIZE)
            .order(ByteOrder.LITTLE_ENDIAN)
            .int

        // The length in bytes 20 to 23 must equal the bytes after the header. For example, 30
        // bytes of data need a value of 6.
        if (payloadLength != (data.size - Layout.HEADER_SIZE)) {
            throw QRCodeError.InvalidPayloadLength
        }
    }

    private fun getQRCodePrefix(qrString: String): String? {
        return when {
            qrString.startsWith(QrCodeFlow.LODZ_QR_PREFIX) -> QrCodeFlow.LODZ_QR_PREFIX
            qrString.startsWith(QrCodeFlow.LANNOVIK_QR_PREFIX) -> QrCodeFlow.LANNOVIK_QR_PREFIX
            else -> null
        }
    }
    /**
     * Bytes 4 to 7 and 16 to 19 of the header are neither read nor written here.
     */
    private object Layout {
        const val MAGIC_NUMBER_SIZE = 4
        const val TIMESTAMP_SIZE = 8
        const val PAYLOAD_LEN_SIZE = 4
        const val HEADER_SIZE = 24
        const val PAYLOAD_OFFSET = HEADER_SIZE // Payload begins after header

        const val MAGIC_NUMBER_OFFSET = 0
        const val TIMESTAMP_OFFSET = 8
        const val PAYLOAD_LEN_OFFSET = 20

        const val EXPECTED_MAGIC_NUMBER = 0x5A424C21u
    }
}
