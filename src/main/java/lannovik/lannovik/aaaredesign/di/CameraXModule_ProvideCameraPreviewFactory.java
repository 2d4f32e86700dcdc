/*
 * Builds the CameraX Preview use case from a ResolutionSelector through
 * CameraXModule.provideCameraPreview. The selector comes through a provider and is resolved again
 * on each get().
 */
package lannovik.lannovik.aaaredesign.di;

import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;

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
public final class CameraXModule_ProvideCameraPreviewFactory implements Provider<Preview> {
  // CameraXModule_ProvideResolutionSelectorFactory produces this type from CameraXModule, with no
  // inputs of its own.
  private final Provider<ResolutionSelector> resolutionSelectorProvider;

  public CameraXModule_ProvideCameraPreviewFactory(
      Provider<ResolutionSelector> resolutionSelectorProvider) {
    this.resolutionSelectorProvider = resolutionSelectorProvider;
  }

  @Override
  public Preview get() {
    return provideCameraPreview(resolutionSelectorProvider.get());
  }

  public static CameraXModule_ProvideCameraPreviewFactory create(
      Provider<ResolutionSelector> resolutionSelectorProvider) {
    return new CameraXModule_ProvideCameraPreviewFactory(resolutionSelectorProvider);
  }

  public static Preview provideCameraPreview(ResolutionSelector resolutionSelector) {
    // If the module returns null, an exception is thrown here instead of a Preview being returned.
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideCameraPreview(resolutionSelector));
  }
}
