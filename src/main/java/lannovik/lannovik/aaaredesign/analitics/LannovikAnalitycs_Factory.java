/*
 * Builds LannovikAnalitycs from five inputs: a Context, the FirebaseAnalytics client, a
 * ConsentModeManager, a CityManager and the app data store. get() resolves them in that order and
 * hands them to the constructor, and newInstance() does the same from ready values. The cycle
 * between analytics and consent handling is broken on the ConsentModeManager side, so this factory
 * can take its consent manager eagerly.
 */
package lannovik.lannovik.aaaredesign.analitics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LannovikAnalitycs_Factory implements Provider<LannovikAnalitycs> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  // Resolved eagerly in get(). This works only because ConsentModeManager_Factory passes its
  // analytics provider through without calling it.
  private final Provider<ConsentModeManager> consentModeManagerProvider;

  private final Provider<CityManager> cityManagerProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  public LannovikAnalitycs_Factory(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.consentModeManagerProvider = consentModeManagerProvider;
    this.cityManagerProvider = cityManagerProvider;
    this.appDataStoreProvider = appDataStoreProvider;
  }

  @Override
  public LannovikAnalitycs get() {
    // Every get() resolves all five providers. Unless they are scoped, each call builds a new
    // ConsentModeManager along with the new LannovikAnalitycs.
    return newInstance(contextProvider.get(), firebaseAnalyticsProvider.get(), consentModeManagerProvider.get(), cityManagerProvider.get(), appDataStoreProvider.get());
  }

  // Only stores the providers; nothing is resolved until get() runs.
  public static LannovikAnalitycs_Factory create(Provider<Context> contextProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<ConsentModeManager> consentModeManagerProvider,
      Provider<CityManager> cityManagerProvider, Provider<AppDataStore> appDataStoreProvider) {
    return new LannovikAnalitycs_Factory(contextProvider, firebaseAnalyticsProvider, consentModeManagerProvider, cityManagerProvider, appDataStoreProvider);
  }

  // Skips the providers entirely, so a caller must already hold all five objects. This method adds
  // no null checks of its own.
  public static LannovikAnalitycs newInstance(Context context,
      FirebaseAnalytics firebaseAnalytics, ConsentModeManager consentModeManager,
      CityManager cityManager, AppDataStore appDataStore) {
    return new LannovikAnalitycs(context, firebaseAnalytics, consentModeManager, cityManager, appDataStore);
  }
}
