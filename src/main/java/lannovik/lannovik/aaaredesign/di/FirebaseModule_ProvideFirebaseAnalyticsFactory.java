/*
 * Exposes FirebaseModule's FirebaseAnalytics as a provider with no inputs. The factory holds no
 * state, so one shared instance serves every caller.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirebaseModule_ProvideFirebaseAnalyticsFactory implements Provider<FirebaseAnalytics> {
  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics();
  }

  public static FirebaseModule_ProvideFirebaseAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalytics provideFirebaseAnalytics() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseAnalytics());
  }

  private static final class InstanceHolder {
    /**
     * Lazy holder: the JVM builds this instance on the first create() call, and class
     * initialization makes that step thread-safe.
     */
    static final FirebaseModule_ProvideFirebaseAnalyticsFactory INSTANCE = new FirebaseModule_ProvideFirebaseAnalyticsFactory();
  }
}
