/*
 * Supplies NotificationAppManager objects, wiring together a context, the push notification
 * repository, the tickets repository and a coroutine scope. get() asks the four providers in that
 * order on every call and passes the values straight to newInstance, so a new manager is built
 * each time. create() and newInstance() give static ways to make the factory or the manager.
 */
package lannovik.lannovik.aaaredesign.appManagers;

import android.content.Context;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl;

public final class NotificationAppManager_Factory implements Provider<NotificationAppManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider;

  private final Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider;

  /**
   * The scope is passed through untouched, so work the manager starts in it stops when that scope
   * is cancelled.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public NotificationAppManager_Factory(Provider<Context> contextProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.contextProvider = contextProvider;
    this.notificationRepositoryImplProvider = notificationRepositoryImplProvider;
    this.ticketsRepositoryImplProvider = ticketsRepositoryImplProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public NotificationAppManager get() {
    // All four provider calls run before the constructor. If any of them throws, get() stops and
    // no manager is produced, but providers already called have done their work.
    return newInstance(contextProvider.get(), notificationRepositoryImplProvider.get(), ticketsRepositoryImplProvider.get(), coroutineScopeProvider.get());
  }

  public static NotificationAppManager_Factory create(Provider<Context> contextProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider,
      Provider<TicketsRepositoryImpl> ticketsRepositoryImplProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new NotificationAppManager_Factory(contextProvider, notificationRepositoryImplProvider, ticketsRepositoryImplProvider, coroutineScopeProvider);
  }

  public static NotificationAppManager newInstance(Context context,
      PushNotificationRepositoryImpl notificationRepositoryImpl,
      TicketsRepositoryImpl ticketsRepositoryImpl, CoroutineScope coroutineScope) {
    return new NotificationAppManager(context, notificationRepositoryImpl, ticketsRepositoryImpl, coroutineScope);
  }
}
