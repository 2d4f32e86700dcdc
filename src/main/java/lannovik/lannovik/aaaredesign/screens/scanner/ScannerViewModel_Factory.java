/*
 * Assembles a ScannerViewModel from nine injected dependencies: a Context, a camera repository, a
 * Vibrator, city and tickets repositories, remote config and city managers, a SavedStateHandle and
 * a crashlytics wrapper. The constructor only stores the nine providers. get() resolves each one
 * and forwards the results to newInstance, which calls the ScannerViewModel constructor. create()
 * is a static counterpart of the constructor, so callers can build the factory without new.
 */
package lannovik.lannovik.aaaredesign.screens.scanner;

import android.content.Context;
import android.os.Vibrator;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;
import lannovik.lannovik.aaaredesign.domain.repository.CameraXRepo;

public final class ScannerViewModel_Factory implements Provider<ScannerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CameraXRepo> cameraXRepoProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryImplProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs; a
   * provider that throws only does so then.
   */
  public ScannerViewModel_Factory(Provider<Context> contextProvider,
      Provider<CameraXRepo> cameraXRepoProvider, Provider<Vibrator> vibratorProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.cameraXRepoProvider = cameraXRepoProvider;
    this.vibratorProvider = vibratorProvider;
    this.cityRepositoryImplProvider = cityRepositoryImplProvider;
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public ScannerViewModel get() {
    // Resolves all nine providers left to right, in the exact order of the ScannerViewModel
    // constructor parameters, then builds a new view model on every call. If any provider throws,
    // the ones after it are not called and no view model is built.
    return newInstance(contextProvider.get(), cameraXRepoProvider.get(), vibratorProvider.get(), cityRepositoryImplProvider.get(), ticketsRepositoryImplProvider.get(), remoteConfigManagerProvider.get(), cityManagerProvider.get(), savedStateHandleProvider.get(), lannovikCrashlyticsProvider.get());
  }

  /**
   * Same as the constructor; takes the same nine providers in the same order.
   */
  public static ScannerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CameraXRepo> cameraXRepoProvider, Provider<Vibrator> vibratorProvider,
      Provider<CityRepositoryImpl> cityRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new ScannerViewModel_Factory(contextProvider, cameraXRepoProvider, vibratorProvider, cityRepositoryImplProvider, ticketsRepositoryImplProvider, remoteConfigManagerProvider, cityManagerProvider, savedStateHandleProvider, lannovikCrashlyticsProvider);
  }

  /**
   * Lets callers that already hold the nine values build a ScannerViewModel with no providers
   * involved. get() also routes through here, so both paths share one constructor call.
   */
  public static ScannerViewModel newInstance(Context context, CameraXRepo cameraXRepo,
      Vibrator vibrator, CityRepositoryImpl cityRepository, TicketsRepositoryImpl ticketsRepository,
      RemoteConfigManager remoteConfigManager, CityManager cityManager,
      SavedStateHandle savedStateHandle, LannovikCrashlytics lannovikCrashlytics) {
    return new ScannerViewModel(context, cameraXRepo, vibrator, cityRepository, ticketsRepository, remoteConfigManager, cityManager, savedStateHandle, lannovikCrashlytics);
  }
}
