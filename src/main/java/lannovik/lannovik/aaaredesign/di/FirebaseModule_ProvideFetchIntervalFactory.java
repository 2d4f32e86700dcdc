/*
 * Supplies the Remote Config fetch interval as a boxed Long through one shared, stateless factory
 * instance.
 */
package lannovik.lannovik.aaaredesign.di;

import dagger.internal.Provider;

public final class FirebaseModule_ProvideFetchIntervalFactory implements Provider<Long> {
  @Override
  public Long get() {
    // Autoboxes the primitive long returned by the static method to satisfy Provider<Long>.
    return provideFetchInterval();
  }

  public static FirebaseModule_ProvideFetchIntervalFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static long provideFetchInterval() {
    return FirebaseModule.INSTANCE.provideFetchInterval();
  }

  private static final class InstanceHolder {
    static final FirebaseModule_ProvideFetchIntervalFactory INSTANCE = new FirebaseModule_ProvideFetchIntervalFactory();
  }
}
