/*
 * Supplies GmsBarcodeScannerOptions from CameraXModule with no dependencies, and the
 * GmsBarcodeScanner factory then takes them as input. create() returns one shared, stateless
 * factory, and get() calls the module again each time.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;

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
public final class CameraXModule_ProvideGmsBarcodeScannerOptionsFactory implements Provider<GmsBarcodeScannerOptions> {
  @Override
  public GmsBarcodeScannerOptions get() {
    return provideGmsBarcodeScannerOptions();
  }

  public static CameraXModule_ProvideGmsBarcodeScannerOptionsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GmsBarcodeScannerOptions provideGmsBarcodeScannerOptions() {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideGmsBarcodeScannerOptions());
  }

  // The lazy holder class means the singleton factory is built only once, when create() first
  // loads this class, with thread safety coming from class initialization.
  private static final class InstanceHolder {
    static final CameraXModule_ProvideGmsBarcodeScannerOptionsFactory INSTANCE = new CameraXModule_ProvideGmsBarcodeScannerOptionsFactory();
  }
}
