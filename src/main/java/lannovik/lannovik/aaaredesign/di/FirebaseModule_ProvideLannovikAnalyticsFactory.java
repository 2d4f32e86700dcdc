/*
 * Assembles the app's LannovikAnalitycs wrapper from five inputs: a Context, FirebaseAnalytics, a
 * ConsentModeManager, the AppDataStore and a CityManager. All five are fetched from their
 * providers and passed to FirebaseModule.provideLannovikAnalytics. Each field holds a provider
 * rather than a value, so dependencies are resolved only when get() runs, not when the factory is
 * built. The factory itself caches nothing, so repeated get() calls run the module method again.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.ConsentModeManager;
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

public final class FirebaseModule_ProvideLannovikAnalyticsFactory implements Provider<LannovikAnalitycs> {
  /**
   * Context provider; the analytics wrapper receives the resolved Context, not this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<ConsentModeManager> consentModeManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<CityManager> cityManagerProvider;

  public FirebaseModule_ProvideLannovikAnalyticsFactory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider) {
    this.contextProvider = contextProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.consentModeManagerProvider = consentModeManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.cityManagerProvider = cityManagerProvider;
  }

  @Override
  public LannovikAnalitycs get() {
    // Providers are resolved left to right in the module method's parameter order, and any of them
    // throwing stops construction before the module method is called.
    return provideLannovikAnalytics(contextProvider.get(), firebaseAnalyticsProvider.get(), consentModeManagerProvider.get(), appDataStoreProvider.get(), cityManagerProvider.get());
  }

  public static FirebaseModule_ProvideLannovikAnalyticsFactory create(
      Provider<Context> contextProvider, Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<AppDataStore> appDataStoreProvider, Provider<CityManager> cityManagerProvider) {
    return new FirebaseModule_ProvideLannovikAnalyticsFactory(contextProvider, firebaseAnalyticsProvider, consentModeManagerProvider, appDataStoreProvider, cityManagerProvider);
  }

  public static LannovikAnalitycs provideLannovikAnalytics(Context context,
      FirebaseAnalytics firebaseAnalytics, ConsentModeManager consentModeManager,
      AppDataStore appDataStore, CityManager cityManager) {
    // Static path for callers that already hold all five dependencies; a null return becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideLannovikAnalytics(context, firebaseAnalytics, consentModeManager, appDataStore, cityManager));
  }
}
