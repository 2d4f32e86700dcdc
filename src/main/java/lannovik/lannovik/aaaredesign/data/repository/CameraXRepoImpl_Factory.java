/*
 * Supplies CameraXRepoImpl instances from CameraX pieces (a pending ProcessCameraProvider, a
 * CameraSelector and a Preview), an ML Kit GmsBarcodeScanner, a Play services ModuleInstallClient
 * and the Application. The factory holds one provider for each of the six values. get() resolves
 * all six and passes them to newInstance, whose parameter order matches the repository's
 * constructor.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.app.Application;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;

import dagger.internal.Provider;

public final class CameraXRepoImpl_Factory implements Provider<CameraXRepoImpl> {
  /**
   * Holds a provider of the future, not of a ProcessCameraProvider. get() below forwards the
   * future without waiting on it, so the camera provider may still be unresolved when the
   * repository is built.
   */
  private final Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider;

  private final Provider<CameraSelector> selectorProvider;

  private final Provider<Preview> previewProvider;

  private final Provider<GmsBarcodeScanner> googleScannerProvider;

  private final Provider<ModuleInstallClient> playModuleProvider;

  private final Provider<Application> applicationProvider;

  public CameraXRepoImpl_Factory(Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider,
      Provider<CameraSelector> selectorProvider, Provider<Preview> previewProvider,
      Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<ModuleInstallClient> playModuleProvider, Provider<Application> applicationProvider) {
    this.cameraProvider = cameraProvider;
    this.selectorProvider = selectorProvider;
    this.previewProvider = previewProvider;
    this.googleScannerProvider = googleScannerProvider;
    this.playModuleProvider = playModuleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CameraXRepoImpl get() {
    // The six providers are queried left to right, from the camera future to the Application.
    // Every call makes a new CameraXRepoImpl, so any sharing of the selector, preview or scanner
    // comes only from how those providers behave.
    return newInstance(cameraProvider.get(), selectorProvider.get(), previewProvider.get(), googleScannerProvider.get(), playModuleProvider.get(), applicationProvider.get());
  }

  public static CameraXRepoImpl_Factory create(
      Provider<ListenableFuture<ProcessCameraProvider>> cameraProvider,
      Provider<CameraSelector> selectorProvider, Provider<Preview> previewProvider,
      Provider<GmsBarcodeScanner> googleScannerProvider,
      Provider<ModuleInstallClient> playModuleProvider,
      Provider<Application> applicationProvider) {
    return new CameraXRepoImpl_Factory(cameraProvider, selectorProvider, previewProvider, googleScannerProvider, playModuleProvider, applicationProvider);
  }

  /**
   * Builds the repository from already-obtained objects. The future is passed on as it is, whether
   * or not it has completed.
   */
  public static CameraXRepoImpl newInstance(
      ListenableFuture<ProcessCameraProvider> cameraProvider, CameraSelector selector,
      Preview preview, GmsBarcodeScanner googleScanner, ModuleInstallClient playModule,
      Application application) {
    return new CameraXRepoImpl(cameraProvider, selector, preview, googleScanner, playModule, application);
  }
}
