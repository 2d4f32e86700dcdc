/*
 * Builds NotificationsHandler objects for Dagger from eight dependency providers. The constructor
 * and create only store them. Each get() call resolves all eight at once and passes them, in
 * constructor order, to newInstance, which always builds a new handler. The push notification
 * repository is resolved eagerly here, while NotificationApplicationRegister_Factory hands its own
 * copy of that dependency over as an unresolved provider.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.appManagers.NotificationAppManager;
import lannovik.lannovik.aaaredesign.appManagers.SessionManager;
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class NotificationsHandler_Factory implements Provider<NotificationsHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  /**
   * Despite its name, this provider supplies a NotificationAppManager, not an Android notification
   * manager. get() passes it as the fifth constructor argument, notificationAppManager.
   */
  private final Provider<NotificationAppManager> notificationManagerProvider;

  private final Provider<AppNotificationUtils> appNotificationUtilsProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  public NotificationsHandler_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationAppManager> notificationManagerProvider,
      Provider<AppNotificationUtils> appNotificationUtilsProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.appNotificationUtilsProvider = appNotificationUtilsProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
    this.pushNotificationRepositoryImplProvider = pushNotificationRepositoryImplProvider;
  }

  @Override
  public NotificationsHandler get() {
    // Java evaluates these eight calls left to right, so the context is requested first and the
    // push repository last. If one provider throws, the later ones are never asked and no handler
    // is built. Because all eight parameter types differ, a misordered argument fails to compile
    // rather than silently passing the wrong object.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), coroutineScopeProvider.get(), appDataStoreProvider.get(), notificationManagerProvider.get(), appNotificationUtilsProvider.get(), userRepositoryImplProvider.get(), pushNotificationRepositoryImplProvider.get());
  }

  /**
   * create performs no null checks, so a null provider only surfaces as a NullPointerException
   * when get() runs.
   */
  public static NotificationsHandler_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CoroutineScope> coroutineScopeProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationAppManager> notificationManagerProvider,
      Provider<AppNotificationUtils> appNotificationUtilsProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider,
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider) {
    return new NotificationsHandler_Factory(contextProvider, sessionManagerProvider, coroutineScopeProvider, appDataStoreProvider, notificationManagerProvider, appNotificationUtilsProvider, userRepositoryImplProvider, pushNotificationRepositoryImplProvider);
  }

  /**
   * newInstance skips the providers altogether, so a caller can build a handler from objects it
   * already has, such as test doubles.
   */
  public static NotificationsHandler newInstance(Context context, SessionManager sessionManager,
      CoroutineScope coroutineScope, AppDataStore appDataStore,
      NotificationAppManager notificationAppManager, AppNotificationUtils appNotificationUtils,
      UserRepositoryImpl userRepositoryImpl,
      PushNotificationRepositoryImpl pushNotificationRepositoryImpl) {
    return new NotificationsHandler(context, sessionManager, coroutineScope, appDataStore, notificationAppManager, appNotificationUtils, userRepositoryImpl, pushNotificationRepositoryImpl);
  }
}
