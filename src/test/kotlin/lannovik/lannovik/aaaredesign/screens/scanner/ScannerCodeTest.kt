package lannovik.lannovik.aaaredesign.screens.scanner

import android.graphics.Bitmap
import android.graphics.ImageFormat
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import lannovik.lannovik.aaaredesign.utils.QrCodeAnalyzer
import lannovik.lannovik.utils.checkin.CheckinCodeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The scanner's analyzer reads the vehicle code from a camera frame (its luminance plane) and
// hands it to the scanner's callback, which checks it with the city's check-in pattern: a code that
// fits is taken, another is refused (empty); a frame without a code gives a failure, which the
// scanner ignores.
class ScannerCodeTest {
    private fun frame(code: String?): ImageProxy {
        val size = 240
        val matrix = code?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        val luminance = ByteArray(size * size) { i ->
            if (matrix != null && matrix[i % size, i / size]) 0 else 255.toByte()
        }
        return object : ImageProxy {
            override fun close() {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
                override fun getRowStride() = size
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
            })
            override fun getImageInfo(): ImageInfo = ImageInfo { 0 }
            override fun toBitmap(): Bitmap = throw UnsupportedOperationException()
        }
    }

    @Test
    fun readsTheVehicleCodeFromAFrameAndChecksIt() {
        val results = mutableListOf<Result<String?>>()
        val analyzer = QrCodeAnalyzer { results += it }
        val warsaw = "^WAW-(?<side>\\d{4})$"

        analyzer.analyze(frame("WAW-1234"))
        analyzer.analyze(frame("KRK-1234"))
        analyzer.analyze(frame(null))

        val valid = results[0].getOrNull()!!
        assertEquals("WAW-1234", CheckinCodeUtil.getCodeFromResultForActivation(valid, warsaw))
        assertEquals("1234", CheckinCodeUtil.getCodeFromResultWithPattern(valid, warsaw))
        assertEquals("", CheckinCodeUtil.getCodeFromResultForActivation(results[1].getOrNull(), warsaw))
        assertTrue(results[2].isFailure)
    }
}
