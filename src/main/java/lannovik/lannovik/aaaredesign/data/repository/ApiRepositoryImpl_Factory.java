/*
 * Supplies ApiRepositoryImpl instances built from an Android Context, an AppApiService and a
 * LannovikCrashlytics. The three providers are stored when the factory is made. get() resolves
 * them in constructor order and passes the values to newInstance, which calls the repository's
 * constructor.
 */
package lannovik.lannovik.aaaredesign.data.repository;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.api.services.AppApiService;

public final class ApiRepositoryImpl_Factory implements Provider<ApiRepositoryImpl> {
  /**
   * The Context is handed unchanged to the repository. Which Context it is depends on the provider
   * that builds this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppApiService> apiServiceProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  public ApiRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // All three providers are queried on every call, so each request yields a new repository built
    // from whatever those providers return at that moment.
    return newInstance(contextProvider.get(), apiServiceProvider.get(), lannovikCrashlyticsProvider.get());
  }

  public static ApiRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppApiService> apiServiceProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider) {
    return new ApiRepositoryImpl_Factory(contextProvider, apiServiceProvider, lannovikCrashlyticsProvider);
  }

  /**
   * Builds the repository from values the caller already holds, passing them through without
   * checks.
   */
  public static ApiRepositoryImpl newInstance(Context context, AppApiService apiService,
      LannovikCrashlytics lannovikCrashlytics) {
    return new ApiRepositoryImpl(context, apiService, lannovikCrashlytics);
  }
}
