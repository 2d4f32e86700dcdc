/*
 * Supplies BarcodeScannerOptions from CameraXModule with no dependencies. Because the factory
 * holds no state, create() hands out one shared instance, and each get() forwards to the static
 * provideBarcodeScannerOptions.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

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
public final class CameraXModule_ProvideBarcodeScannerOptionsFactory implements Provider<BarcodeScannerOptions> {
  @Override
  public BarcodeScannerOptions get() {
    return provideBarcodeScannerOptions();
  }

  public static CameraXModule_ProvideBarcodeScannerOptionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BarcodeScannerOptions provideBarcodeScannerOptions() {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideBarcodeScannerOptions());
  }

  // This nested holder builds the shared factory lazily and only once, on the first use of
  // create(), under the JVM's class-initialization guarantees.
  private static final class InstanceHolder {
    static final CameraXModule_ProvideBarcodeScannerOptionsFactory INSTANCE = new CameraXModule_ProvideBarcodeScannerOptionsFactory();
  }
}
