/*
 * Assembles the CameraXRepo from six dependencies: the camera-provider future, a CameraSelector, a
 * Preview, the Application, a GmsBarcodeScanner and a ModuleInstallClient. Several of these come
 * from sibling CameraXModule factories, so get() can pull a chain of them. For example, the
 * Preview needs a ResolutionSelector, and the scanner needs scanner options plus the Application.
 * The constructor only stores providers, and get() resolves all six, in parameter order, before
 * CameraXModule.provideCameraXRepo runs.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.domain.repository.CameraXRepo;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CameraXModule_ProvideCameraXRepoFactory implements Provider<CameraXRepo> {
  // This field holds a provider of the future, not of ProcessCameraProvider, so the repository
  // receives the future before it has completed.
  private final Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider;

  private final Provider<CameraSelector> selectorProvider;

  private final Provider<Preview> previewProvider;

  private final Provider<Application> applicationProvider;

  // CameraXModule_ProvideGmsBarcodeScannerFactory produces this type from the Application and the
  // scanner options.
  private final Provider<GmsBarcodeScanner> googleScannerProvider;

  // CameraXModule_ProvideGooglePlayModuleFactory produces this ModuleInstallClient type from the
  // Application.
  private final Provider<ModuleInstallClient> playModuleProvider;

  public CameraXModule_ProvideCameraXRepoFactory(
      Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider,
      Provider<CameraSelector> selectorProvider, Provider<Preview> previewProvider,
      Provider<Application> applicationProvider,
      Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<ModuleInstallClient> playModuleProvider) {
    this.cameraProvider = cameraProvider;
    this.selectorProvider = selectorProvider;
    this.previewProvider = previewProvider;
    this.applicationProvider = applicationProvider;
    this.googleScannerProvider = googleScannerProvider;
    this.playModuleProvider = playModuleProvider;
  }

  @Override
  public CameraXRepo get() {
    // All six argument types differ from one another, so swapping two of them here would fail to
    // compile rather than silently pass the wrong dependency.
    return provideCameraXRepo(cameraProvider.get(), selectorProvider.get(), previewProvider.get(), applicationProvider.get(), googleScannerProvider.get(), playModuleProvider.get());
  }

  public static CameraXModule_ProvideCameraXRepoFactory create(
      Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider,
      Provider<CameraSelector> selectorProvider, Provider<Preview> previewProvider,
      Provider<Application> applicationProvider,
      Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<ModuleInstallClient> playModuleProvider) {
    return new CameraXModule_ProvideCameraXRepoFactory(cameraProvider, selectorProvider, previewProvider, applicationProvider, googleScannerProvider, playModuleProvider);
  }

  // The parameters end in "Provider", but they hold resolved values rather than providers; the
  // names only mirror the factory's fields.
  public static CameraXRepo provideCameraXRepo(
      ListenableFuture<ProcessCameraProvider> cameraProvider, CameraSelector selectorProvider,
      Preview previewProvider, Application applicationProvider,
      GmsBarcodeScanner googleScannerProvider, ModuleInstallClient playModuleProvider) {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideCameraXRepo(cameraProvider, selectorProvider, previewProvider, applicationProvider, googleScannerProvider, playModuleProvider));
  }
}
