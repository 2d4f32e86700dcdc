/*
 * Supplies LannovikCrashlytics instances to Dagger's object graph. The constructor stores three
 * providers. get() asks each provider for a value and passes the results to newInstance, which
 * calls the LannovikCrashlytics constructor. The static create() and newInstance() let other code
 * build the factory or the object without going through get().
 */
package lannovik.lannovik.aaaredesign.analitics.crashlitycs;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.CityManager;

/**
 * Every get() builds a new LannovikCrashlytics. If the app should share one instance, that sharing
 * has to come from whatever wraps this factory.
 */
public final class LannovikCrashlytics_Factory implements Provider<LannovikCrashlytics> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  private final Provider<CityManager> cityManagerProvider;

  public LannovikCrashlytics_Factory(Provider<Context> contextProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider) {
    this.contextProvider = contextProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.cityManagerProvider = cityManagerProvider;
  }

  @Override
  public LannovikCrashlytics get() {
    // Java evaluates these arguments left to right, so the context, Crashlytics client and
    // CityManager are fetched in that order on every get(). Whether those objects are shared
    // across calls depends on how each provider is scoped.
    return newInstance(contextProvider.get(), firebaseCrashlyticsProvider.get(), cityManagerProvider.get());
  }

  public static LannovikCrashlytics_Factory create(Provider<Context> contextProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider) {
    return new LannovikCrashlytics_Factory(contextProvider, firebaseCrashlyticsProvider, cityManagerProvider);
  }

  public static LannovikCrashlytics newInstance(Context context,
      FirebaseCrashlytics firebaseCrashlytics, CityManager cityManager) {
    return new LannovikCrashlytics(context, firebaseCrashlytics, cityManager);
  }
}
