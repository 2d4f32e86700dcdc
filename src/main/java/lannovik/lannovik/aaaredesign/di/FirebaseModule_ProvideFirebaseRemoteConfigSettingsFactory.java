/*
 * Turns the fetch interval into FirebaseRemoteConfigSettings by delegating to FirebaseModule,
 * forming the middle link between the interval provider and the Remote Config provider.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory implements Provider<FirebaseRemoteConfigSettings> {
  private final Provider<Long> fetchIntervalProvider;

  public FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory(
      Provider<Long> fetchIntervalProvider) {
    this.fetchIntervalProvider = fetchIntervalProvider;
  }

  @Override
  public FirebaseRemoteConfigSettings get() {
    // Unboxes the Long from the provider into the long parameter; a null from that provider would
    // throw NullPointerException at this point.
    return provideFirebaseRemoteConfigSettings(fetchIntervalProvider.get());
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory create(
      Provider<Long> fetchIntervalProvider) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory(fetchIntervalProvider);
  }

  public static FirebaseRemoteConfigSettings provideFirebaseRemoteConfigSettings(
      long fetchInterval) {
    // Null settings from the module are refused.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseRemoteConfigSettings(fetchInterval));
  }
}
