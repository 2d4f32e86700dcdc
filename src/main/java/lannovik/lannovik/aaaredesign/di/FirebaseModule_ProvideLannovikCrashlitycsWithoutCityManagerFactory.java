/*
 * Builds LannovikCrashlytics from only a Context and FirebaseCrashlytics by calling
 * FirebaseModule.provideLannovikCrashlitycsWithoutCityManager, so the instance can be obtained
 * without resolving any CityManager. Both providers are read on each get(), and the result is not
 * kept between calls.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;

public final class FirebaseModule_ProvideLannovikCrashlitycsWithoutCityManagerFactory implements Provider<LannovikCrashlytics> {
  /**
   * Held as a provider so the Context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public FirebaseModule_ProvideLannovikCrashlitycsWithoutCityManagerFactory(
      Provider<Context> contextProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.contextProvider = contextProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public LannovikCrashlytics get() {
    // Context is resolved before Crashlytics, matching the module method's parameter order.
    return provideLannovikCrashlitycsWithoutCityManager(contextProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static FirebaseModule_ProvideLannovikCrashlitycsWithoutCityManagerFactory create(
      Provider<Context> contextProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new FirebaseModule_ProvideLannovikCrashlitycsWithoutCityManagerFactory(contextProvider, firebaseCrashlyticsProvider);
  }

  public static LannovikCrashlytics provideLannovikCrashlitycsWithoutCityManager(Context context,
      FirebaseCrashlytics firebaseCrashlytics) {
    // Can be called directly when both values are already in hand; a null from the module throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideLannovikCrashlitycsWithoutCityManager(context, firebaseCrashlytics));
  }
}
