/*
 * Hilt module that assembles the camera and barcode-scanning objects and hands them to
 * CameraXRepoImpl as the app's single CameraXRepo. The resolution selector feeds the Preview use
 * case, and the Google code scanner is built from its own options. The camera provider future, the
 * back-lens selector, the preview, the scanner and the Play services module client all go into the
 * repository constructor. Each object is created once from the Application.
 */
package lannovik.lannovik.aaaredesign.di

import android.app.Application
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import lannovik.lannovik.aaaredesign.data.repository.CameraXRepoImpl
import lannovik.lannovik.aaaredesign.domain.repository.CameraXRepo

@Module
@InstallIn(SingletonComponent::class)
object CameraXModule {

    @Provides
    @Singleton
    fun provideResolutionSelector(): ResolutionSelector {
        // Targets 1280x720, itself 16:9. If the camera lacks that size, the closest larger size
        // wins, then the closest smaller. Example: with only 1920x1080 and 640x480 offered,
        // 1920x1080 is chosen.
        return ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1280, 720),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                )
            )
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()
    }

    @Provides
    @Singleton
    fun provideCameraSelector(): CameraSelector {
        // Only back-facing cameras match, so on a device without one, binding with this selector
        // finds no camera.
        return CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
    }

    @Provides
    @Singleton
    fun provideCameraProvider(
        application: Application
    ): ListenableFuture<ProcessCameraProvider> {
        // Returns a future, and the provider is usable only after it completes; the singleton
        // scope means every consumer waits on the same future.
        return ProcessCameraProvider.getInstance(application)
    }

    @Provides
    @Singleton
    fun provideCameraPreview(
        resolutionSelector: ResolutionSelector
    ): Preview {
        return Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .build()
    }

    @Provides
    @Singleton
    fun provideBarcodeScannerOptions(): BarcodeScannerOptions {
        // Restricts detection to QR and Aztec codes for the ML Kit scanner client API, which is
        // separate from the GMS options below even though they list the same formats.
        return BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_AZTEC
            ).build()
    }

    @Provides
    @Singleton
    fun provideGmsBarcodeScannerOptions(): GmsBarcodeScannerOptions {
        // enableAutoZoom lets the Google code scanner zoom in on small or distant codes by itself.
        return GmsBarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_AZTEC
            )
            .enableAutoZoom()
            .build()
    }


    @Provides
    @Singleton
    fun provideGmsBarcodeScanner(
        application: Application,
        options: GmsBarcodeScannerOptions
    ): GmsBarcodeScanner {
        return GmsBarcodeScanning.getClient(application, options)
    }

    /**
     * ModuleInstallClient can check for and request optional Play services modules, such as the
     * one the Google code scanner runs in.
     */
    @Provides
    @Singleton
    fun provideGooglePlayModule(
        application: Application
    ): ModuleInstallClient {
        return ModuleInstall.getClient(application)
    }

    @Provides
    @Singleton
    fun provideCameraXRepo(
        cameraProvider: ListenableFuture<ProcessCameraProvider>,
        selector: CameraSelector,
        preview: Preview,
        application: Application,
        googleScanner: GmsBarcodeScanner,
        playModule: ModuleInstallClient
    ): CameraXRepo {
        return CameraXRepoImpl(
            cameraProvider = cameraProvider,
            selector = selector,
            preview = preview,
            googleScanner = googleScanner,
            playModule = playModule,
            application = application
        )
    }
}
