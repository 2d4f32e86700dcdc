/*
 * Supplies a ResolutionSelector from CameraXModule with no inputs, and the camera Preview factory
 * takes it as input. create() returns a single factory built lazily, and each get() calls the
 * module method again.
 */
package lannovik.lannovik.aaaredesign.di;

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
public final class CameraXModule_ProvideResolutionSelectorFactory implements Provider<ResolutionSelector> {
  @Override
  public ResolutionSelector get() {
    return provideResolutionSelector();
  }

  public static CameraXModule_ProvideResolutionSelectorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResolutionSelector provideResolutionSelector() {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideResolutionSelector());
  }

  // The JVM creates this instance exactly once, the first time the holder is touched from
  // create().
  private static final class InstanceHolder {
    static final CameraXModule_ProvideResolutionSelectorFactory INSTANCE = new CameraXModule_ProvideResolutionSelectorFactory();
  }
}
