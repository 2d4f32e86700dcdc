/*
 * Exposes FirebaseModule's FirebaseCrashlytics through a stateless provider with no inputs, which
 * create() returns as one shared instance.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirebaseModule_ProvideFirebaseCrashlyticsFactory implements Provider<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return provideFirebaseCrashlytics();
  }

  public static FirebaseModule_ProvideFirebaseCrashlyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provideFirebaseCrashlytics() {
    // A null from the module method raises NullPointerException here rather than at the injection
    // site.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseCrashlytics());
  }

  private static final class InstanceHolder {
    /**
     * Created only when create() first touches the holder.
     */
    static final FirebaseModule_ProvideFirebaseCrashlyticsFactory INSTANCE = new FirebaseModule_ProvideFirebaseCrashlyticsFactory();
  }
}
