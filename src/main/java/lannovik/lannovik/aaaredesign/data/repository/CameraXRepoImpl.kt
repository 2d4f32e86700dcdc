/*
 * Wraps CameraX preview binding and the Google Play code scanner behind CameraXRepo. At
 * construction it checks whether the scanner module is installed, or requests its install, and
 * publishes the result through a StateFlow. showCameraPreview binds the preview and analysis use
 * cases, stores the resulting Camera, and enables tap-to-focus on it. pauseCamera unbinds
 * everything from the same provider. startScanningViaGoogleScanner turns the scanner's task
 * callbacks into a Flow.
 */
package lannovik.lannovik.aaaredesign.data.repository

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lannovik.lannovik.aaaredesign.domain.repository.CameraXRepo

class CameraXRepoImpl(
    private val cameraProvider: ListenableFuture<*>,
    private val selector: CameraSelector,
    private val preview: Preview,
    private val googleScanner: GmsBarcodeScanner,
    playModule: ModuleInstallClient,
    private val application: Application
) : CameraXRepo {

    /**
     * Null until showCameraPreview binds successfully; the tap-to-focus listener does nothing
     * while it is null.
     */
    private var camera: Camera? = null
    /**
     * Starts false and is only written by the module check and install callbacks in init.
     */
    private val availableFlow = MutableStateFlow(false)

    private val isGoogleScannerAvailable: StateFlow<Boolean>
        get() = availableFlow

    /**
     * Set once in init to the application's main-thread executor, so callers reading it after
     * construction never see it uninitialized.
     */
    override lateinit var cameraExecutor: Executor
        private set

    init {

        playModule.areModulesAvailable(googleScanner)
            .addOnSuccessListener {
                if (it.areModulesAvailable()) {

                    // Set true when the check reports the modules present; a failed check leaves
                    // it false.
                    availableFlow.value = true

                } else {

                    // A successful request only starts the download; the listener reports when it
                    // is installed.
                    val installRequest = ModuleInstallRequest.newBuilder()
                        .addApi(googleScanner)
                        .setListener { update ->
                            if (update.installState == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED) {
                                availableFlow.value = true
                            }
                        }
                        .build()


                    // When the module is already installed, the STATE_COMPLETED listener may never
                    // fire, so success with areModulesAlreadyInstalled also sets the flag.
                    playModule.installModules(installRequest)
                        .addOnSuccessListener { if (it.areModulesAlreadyInstalled()) availableFlow.value = true }

                }
            }
            .addOnFailureListener {
                // A failed availability check leaves the flag false; it is not retried.
                availableFlow.value = false
            }
        cameraExecutor = ContextCompat.getMainExecutor(application)
    }

    override suspend fun captureQrCode(context: Context) {
    }

    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    private fun setupContinuousAutoFocus(previewView: PreviewView) {
        // Returning true consumes every touch event, not only ACTION_DOWN, so the view gets no
        // other touch handling.
        previewView.setOnTouchListener { _, event ->

            if (event.action == MotionEvent.ACTION_DOWN) {

                camera?.let {

                    // The factory maps view pixel coordinates to normalized sensor coordinates for
                    // metering.
                    val factory = previewView.meteringPointFactory
                    val point = factory.createPoint(
                        event.x,
                        event.y
                    )

                    // Focus and metering reset to automatic 3 seconds after each tap.
                    val action = FocusMeteringAction.Builder(point)
                        .setAutoCancelDuration(3, TimeUnit.SECONDS)
                        .build()

                    it.cameraControl.startFocusAndMetering(action)

                }

            }

            true
        }
    }

    @SuppressLint("RestrictedApi")
    override suspend fun showCameraPreview(
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner,
        imageAnalysis: ImageAnalysis
    ) {
        // CameraX binding must run on the main thread, so the whole block is moved there whatever
        // the caller's dispatcher.
        withContext(Dispatchers.Main) {
            try {
                // get() blocks until the provider future completes; the cast assumes it yields a
                // ProcessCameraProvider.
                val provider = cameraProvider.get() as ProcessCameraProvider

                // Removing earlier bindings first lets this method be called repeatedly without
                // binding the same use cases twice.
                provider.unbindAll()

                preview.setSurfaceProvider(previewView.surfaceProvider)
                camera = provider.bindToLifecycle(
                    lifecycleOwner,
                    selector,
                    preview,
                    imageAnalysis
                )

                setupContinuousAutoFocus(previewView)

                val factory = previewView.meteringPointFactory

                // Targets the view's centre, for example 540, 960 on a 1080 by 1920 view.
                val point = factory.createPoint(
                    previewView.width / 2f,
                    previewView.height / 2f
                )

                // This initial centre focus auto-cancels after 2 seconds, shorter than the 3
                // seconds used for taps.
                camera?.cameraControl?.startFocusAndMetering(
                    FocusMeteringAction.Builder(point)
                        .setAutoCancelDuration(2, TimeUnit.SECONDS)
                        .build()
                )

            } catch (e: Exception) {
                // Errors are only logged, so the caller cannot tell that binding failed.
                Log.e("CameraXRepoImpl", "Error: ${e.message}", e)
            }
        }
    }

    override suspend fun isGoogleScannerAvailable(): StateFlow<Boolean> = isGoogleScannerAvailable

    /**
     * Each scanner outcome sends one ScanResult: the raw value on success, the second flag true on
     * cancel, the third flag true on failure.
     */
    override suspend fun startScanningViaGoogleScanner(): Flow<ScanResult> = callbackFlow<ScanResult> {

        googleScanner.startScan()
            .addOnSuccessListener { qr ->
                launch { send(ScanResult(qr.rawValue, false, false)) }
            }
            .addOnCanceledListener {
                launch { send(ScanResult(null, true, false)) }
            }
            .addOnFailureListener {
                launch { send(ScanResult(null, false, true)) }
            }

        // Nothing closes the channel after a result, so the flow stays open until the collector
        // cancels it.
        awaitClose()

    }

    @SuppressLint("RestrictedApi")
    override fun pauseCamera() {
        // Blocks on the provider future like showCameraPreview and unbinds all use cases bound
        // through it.
        val provider = cameraProvider.get() as ProcessCameraProvider
        provider.unbindAll()
    }
}
