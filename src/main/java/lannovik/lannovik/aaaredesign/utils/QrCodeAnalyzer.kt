package lannovik.lannovik.aaaredesign.utils

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Reads a QR code from each camera frame: the frame's luminance (Y) plane goes to ZXing, and the
 * decoded text, or the reason none was found, goes to onResult. The frame is closed afterwards so
 * the camera can deliver the next one.
 */
class QrCodeAnalyzer(
    private val onResult: (Result<String?>) -> Unit
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val luminance = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val source = PlanarYUVLuminanceSource(
                luminance, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            onResult(Result.success(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text))
        } catch (e: Exception) {
            onResult(Result.failure(e))
        } finally {
            image.close()
        }
    }
}
