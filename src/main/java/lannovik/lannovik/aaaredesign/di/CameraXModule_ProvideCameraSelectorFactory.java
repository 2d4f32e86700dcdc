/*
 * Supplies a CameraSelector from CameraXModule with no inputs, through one shared, stateless
 * factory that create() returns. Each get() calls provideCameraSelector, which null-checks the
 * module's result.
 */
package lannovik.lannovik.aaaredesign.di;

import androidx.camera.core.CameraSelector;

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
public final class CameraXModule_ProvideCameraSelectorFactory implements Provider<CameraSelector> {
  @Override
  public CameraSelector get() {
    return provideCameraSelector();
  }

  public static CameraXModule_ProvideCameraSelectorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraSelector provideCameraSelector() {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideCameraSelector());
  }

  // The JVM initializes this holder class, and with it INSTANCE, only once, on the first call to
  // create().
  private static final class InstanceHolder {
    static final CameraXModule_ProvideCameraSelectorFactory INSTANCE = new CameraXModule_ProvideCameraSelectorFactory();
  }
}
