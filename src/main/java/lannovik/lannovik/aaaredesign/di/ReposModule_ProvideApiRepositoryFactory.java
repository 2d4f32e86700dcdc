/*
 * Each get() draws a Context, an AppApiService and a LannovikCrashlytics from their providers, in
 * that order, and hands them to ReposModule.INSTANCE.provideApiRepository. The AppApiService type
 * is the one NetworkModule_ProvideServiceFactory supplies, though which provider is passed in is
 * decided by the caller of create.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.AppApiService;
import lannovik.lannovik.aaaredesign.data.repository.ApiRepositoryImpl;

/**
 * Supplies ApiRepositoryImpl, built from a Context, the AppApiService and LannovikCrashlytics.
 */
public final class ReposModule_ProvideApiRepositoryFactory implements Provider<ApiRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppApiService> apiServiceProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public ReposModule_ProvideApiRepositoryFactory(Provider<Context> contextProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // No result is cached, so every call rebuilds through the module and re-queries all three
    // providers.
    return provideApiRepository(contextProvider.get(), apiServiceProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static ReposModule_ProvideApiRepositoryFactory create(Provider<Context> contextProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new ReposModule_ProvideApiRepositoryFactory(contextProvider, apiServiceProvider, lannovikCrashlyticsProvider);
  }

  /**
   * For callers that already hold the three objects; the module's return value is checked and a
   * null becomes a NullPointerException.
   */
  public static ApiRepositoryImpl provideApiRepository(Context context, AppApiService apiService,
      LannovikCrashlytics lannovikCrashlytics) {
    return Preconditions.checkNotNullFromProvides(ReposModule.INSTANCE.provideApiRepository(context, apiService, lannovikCrashlytics));
  }
}
