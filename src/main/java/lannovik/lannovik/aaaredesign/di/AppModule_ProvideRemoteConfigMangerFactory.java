/*
 * Produces a RemoteConfigManager by wrapping whatever FirebaseRemoteConfig the graph supplies,
 * through AppModule.provideRemoteConfigManger. With a single dependency, get() does three things:
 * it resolves the config, calls the module and rejects a null result.
 */
package lannovik.lannovik.aaaredesign.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideRemoteConfigMangerFactory implements Provider<RemoteConfigManager> {
  // FirebaseRemoteConfig comes from the graph rather than being obtained here, so its own binding
  // decides which instance is used.
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppModule_ProvideRemoteConfigMangerFactory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManger(firebaseRemoteConfigProvider.get());
  }

  public static AppModule_ProvideRemoteConfigMangerFactory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppModule_ProvideRemoteConfigMangerFactory(firebaseRemoteConfigProvider);
  }

  public static RemoteConfigManager provideRemoteConfigManger(
      FirebaseRemoteConfig firebaseRemoteConfig) {
    // Callers holding a FirebaseRemoteConfig can use this static method directly, and they get the
    // same null check as get().
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfigManger(firebaseRemoteConfig));
  }
}
