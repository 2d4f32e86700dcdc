/*
 * Supplies a ListenableFuture of ProcessCameraProvider, built from the Application through
 * CameraXModule.provideCameraProvider. The factory hands back the future itself, not the camera
 * provider, so consumers get the ProcessCameraProvider only once that future completes.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CameraXModule_ProvideCameraProviderFactory implements Provider<ListenableFuture<ProcessCameraProvider>> {
  private final Provider<Application> applicationProvider;

  public CameraXModule_ProvideCameraProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ListenableFuture<ProcessCameraProvider> get() {
    // The Application is resolved on each call, and each call asks the module for a new future
    // reference.
    return provideCameraProvider(applicationProvider.get());
  }

  public static CameraXModule_ProvideCameraProviderFactory create(
      Provider<Application> applicationProvider) {
    return new CameraXModule_ProvideCameraProviderFactory(applicationProvider);
  }

  // Only the future reference is null-checked; this code does not inspect whether the future later
  // fails or completes.
  public static ListenableFuture<ProcessCameraProvider> provideCameraProvider(
      Application application) {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideCameraProvider(application));
  }
}
