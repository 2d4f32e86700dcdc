/*
 * Creates the GmsBarcodeScanner from the Application and GmsBarcodeScannerOptions through
 * CameraXModule.provideGmsBarcodeScanner. Both providers are read each time get() runs, so every
 * call builds the scanner from freshly resolved inputs. The static method lets callers supply both
 * inputs themselves and still get the null check.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;

import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CameraXModule_ProvideGmsBarcodeScannerFactory implements Provider<GmsBarcodeScanner> {
  private final Provider<Application> applicationProvider;

  // CameraXModule_ProvideGmsBarcodeScannerOptionsFactory produces this options type with no
  // inputs.
  private final Provider<GmsBarcodeScannerOptions> optionsProvider;

  public CameraXModule_ProvideGmsBarcodeScannerFactory(Provider<Application> applicationProvider,
      Provider<GmsBarcodeScannerOptions> optionsProvider) {
    this.applicationProvider = applicationProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public GmsBarcodeScanner get() {
    // The Application is resolved before the options, so if either provider throws, the module
    // method is never reached.
    return provideGmsBarcodeScanner(applicationProvider.get(), optionsProvider.get());
  }

  public static CameraXModule_ProvideGmsBarcodeScannerFactory create(
      Provider<Application> applicationProvider,
      Provider<GmsBarcodeScannerOptions> optionsProvider) {
    return new CameraXModule_ProvideGmsBarcodeScannerFactory(applicationProvider, optionsProvider);
  }

  public static GmsBarcodeScanner provideGmsBarcodeScanner(Application application,
      GmsBarcodeScannerOptions options) {
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideGmsBarcodeScanner(application, options));
  }
}
