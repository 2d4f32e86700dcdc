/*
 * Builds NotificationApplicationRegister objects for Dagger in two steps. First, six dependencies
 * are resolved and passed to the constructor through newInstance. Then the
 * PushNotificationRepositoryImpl provider itself, not a resolved value, is stored into a field of
 * the new object. The register can therefore fetch the repository later, when it calls that
 * provider, instead of at build time. The constructor and create only keep the seven providers,
 * and nothing is resolved until get().
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics;
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;

public final class NotificationApplicationRegister_Factory implements Provider<NotificationApplicationRegister> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<LannovikCrashlytics> lannovikCrashlyticsProvider;

  /**
   * This provider is never resolved here. get() passes it on unchanged, and it is accepted where a
   * javax.inject.Provider is expected.
   */
  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider;

  public NotificationApplicationRegister_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.lannovikCrashlyticsProvider = lannovikCrashlyticsProvider;
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  @Override
  public NotificationApplicationRegister get() {
    // Arguments are evaluated left to right, so the six providers are asked in this order. A
    // failure in one leaves the later ones uncalled, and no instance is returned.
    NotificationApplicationRegister instance = newInstance(contextProvider.get(), appDataStoreProvider.get(), firebaseMessagingProvider.get(), remoteConfigManagerProvider.get(), coroutineScopeProvider.get(), lannovikCrashlyticsProvider.get());
    // Field injection runs only after the constructor returns, so code in the
    // NotificationApplicationRegister constructor sees this field unset. The field is filled
    // before the instance leaves get().
    NotificationApplicationRegister_MembersInjector.injectPushNotificationRepositoryProvider(instance, pushNotificationRepositoryProvider);
    return instance;
  }

  public static NotificationApplicationRegister_Factory create(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LannovikCrashlytics> lannovikCrashlyticsProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider) {
    return new NotificationApplicationRegister_Factory(contextProvider, appDataStoreProvider, firebaseMessagingProvider, remoteConfigManagerProvider, coroutineScopeProvider, lannovikCrashlyticsProvider, pushNotificationRepositoryProvider);
  }

  /**
   * newInstance takes only the constructor arguments. A caller using it directly must set the
   * repository provider field itself, for example through
   * NotificationApplicationRegister_MembersInjector.
   */
  public static NotificationApplicationRegister newInstance(Context context,
      AppDataStore appDataStore, FirebaseMessaging firebaseMessaging,
      RemoteConfigManager remoteConfigManager, CoroutineScope coroutineScope,
      LannovikCrashlytics lannovikCrashlytics) {
    return new NotificationApplicationRegister(context, appDataStore, firebaseMessaging, remoteConfigManager, coroutineScope, lannovikCrashlytics);
  }
}
