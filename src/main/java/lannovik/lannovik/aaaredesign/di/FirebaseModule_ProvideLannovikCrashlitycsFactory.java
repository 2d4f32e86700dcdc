/*
 * Builds LannovikCrashlytics by resolving a Context, a FirebaseCrashlytics and a CityManager from
 * their providers and passing them to FirebaseModule.provideLannovikCrashlitycs. The providers
 * stay unresolved until get() runs, so constructing the factory touches none of the dependencies.
 * Nothing is cached, and each get() produces whatever the module method returns for that call.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.appManagers.CityManager;

/**
 * Builds LannovikCrashlytics with a CityManager. A separate factory builds the same type from only
 * the Context and Crashlytics.
 */
public final class FirebaseModule_ProvideLannovikCrashlitycsFactory implements Provider<LannovikCrashlytics> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  private final Provider<CityManager> cityManagerProvider;

  public FirebaseModule_ProvideLannovikCrashlitycsFactory(Provider<Context> contextProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider) {
    this.contextProvider = contextProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    this.cityManagerProvider = cityManagerProvider;
  }

  @Override
  public LannovikCrashlytics get() {
    // The order is Context, then Crashlytics, then CityManager, to match the module method; the
    // CityManager provider is resolved on every call, so a failure there aborts the whole build.
    return provideLannovikCrashlitycs(contextProvider.get(), firebaseCrashlyticsProvider.get(), cityManagerProvider.get());
  }

  public static FirebaseModule_ProvideLannovikCrashlitycsFactory create(
      Provider<Context> contextProvider, Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<CityManager> cityManagerProvider) {
    return new FirebaseModule_ProvideLannovikCrashlitycsFactory(contextProvider, firebaseCrashlyticsProvider, cityManagerProvider);
  }

  public static LannovikCrashlytics provideLannovikCrashlitycs(Context context,
      FirebaseCrashlytics firebaseCrashlytics, CityManager cityManager) {
    // A null LannovikCrashlytics from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideLannovikCrashlitycs(context, firebaseCrashlytics, cityManager));
  }
}
