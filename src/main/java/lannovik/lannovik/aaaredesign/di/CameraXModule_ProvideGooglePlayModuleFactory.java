/*
 * Supplies a ModuleInstallClient from the Application through
 * CameraXModule.provideGooglePlayModule, and the CameraXRepo factory takes it as one of its
 * inputs. The Application is resolved when get() runs, not when the factory is built.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;

import com.google.android.gms.common.moduleinstall.ModuleInstallClient;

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
public final class CameraXModule_ProvideGooglePlayModuleFactory implements Provider<ModuleInstallClient> {
  private final Provider<Application> applicationProvider;

  public CameraXModule_ProvideGooglePlayModuleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ModuleInstallClient get() {
    return provideGooglePlayModule(applicationProvider.get());
  }

  public static CameraXModule_ProvideGooglePlayModuleFactory create(
      Provider<Application> applicationProvider) {
    return new CameraXModule_ProvideGooglePlayModuleFactory(applicationProvider);
  }

  public static ModuleInstallClient provideGooglePlayModule(Application application) {
    // The module's result is null-checked before it is returned, and a null raises an exception.
    return Preconditions.checkNotNullFromProvides(CameraXModule.INSTANCE.provideGooglePlayModule(application));
  }
}
