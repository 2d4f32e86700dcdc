/*
 * Abstracts camera use for QR scanning: binding a preview and an image analyser to a lifecycle,
 * checking for and using a Google scanner, capturing a code, and pausing the camera.
 */
package lannovik.lannovik.aaaredesign.domain.repository

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.Executor
import lannovik.lannovik.aaaredesign.data.repository.ScanResult

interface CameraXRepo {

    val cameraExecutor: Executor

    suspend fun showCameraPreview(
        preview: PreviewView,
        lifecycleOwner: LifecycleOwner,
        imageAnalysis: ImageAnalysis
    )

    /**
     * Returns a StateFlow, so every collector sees the latest availability value as soon as it
     * starts collecting.
     */
    suspend fun isGoogleScannerAvailable(): StateFlow<Boolean>

    suspend fun startScanningViaGoogleScanner(): Flow<ScanResult>

    suspend fun captureQrCode(context: Context)

    fun pauseCamera()
}
