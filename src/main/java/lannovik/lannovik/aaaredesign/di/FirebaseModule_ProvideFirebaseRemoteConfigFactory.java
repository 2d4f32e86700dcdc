/*
 * Builds the FirebaseRemoteConfig instance from a FirebaseRemoteConfigSettings value. The settings
 * can come from FirebaseModule_ProvideFirebaseRemoteConfigSettingsFactory, which in turn takes the
 * fetch interval, giving a chain of fetch interval, then settings, then Remote Config.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirebaseModule_ProvideFirebaseRemoteConfigFactory implements Provider<FirebaseRemoteConfig> {
  private final Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider;

  public FirebaseModule_ProvideFirebaseRemoteConfigFactory(
      Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider) {
    this.firebaseRemoteConfigSettingsProvider = firebaseRemoteConfigSettingsProvider;
  }

  @Override
  public FirebaseRemoteConfig get() {
    // Pulls the settings first because the module method needs them as its only argument; nothing
    // from a previous call is reused.
    return provideFirebaseRemoteConfig(firebaseRemoteConfigSettingsProvider.get());
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigFactory create(
      Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigFactory(firebaseRemoteConfigSettingsProvider);
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(
      FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
    // Rejects a null Remote Config from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseRemoteConfig(firebaseRemoteConfigSettings));
  }
}
