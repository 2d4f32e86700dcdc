/*
 * Supplies the Vibrator by taking an Application, not a plain Context, from its provider on each
 * get() call and passing it to UtilsModule.INSTANCE.provideVibrator.
 * Preconditions.checkNotNullFromProvides throws instead of letting a null Vibrator into the graph.
 */
package lannovik.lannovik.aaaredesign.di;

import android.app.Application;
import android.os.Vibrator;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UtilsModule_ProvideVibratorFactory implements Provider<Vibrator> {
  private final Provider<Application> applicationProvider;

  public UtilsModule_ProvideVibratorFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Vibrator get() {
    return provideVibrator(applicationProvider.get());
  }

  public static UtilsModule_ProvideVibratorFactory create(Provider<Application> applicationProvider) {
    return new UtilsModule_ProvideVibratorFactory(applicationProvider);
  }

  /**
   * Static entry point usable without a factory instance.
   */
  public static Vibrator provideVibrator(Application application) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.provideVibrator(application));
  }
}
