/*
 * Builds NotificationsListScreenViewModel instances for Dagger from two providers, one for a
 * Context and one for a PushNotificationRepositoryImpl, which are stored once in final fields.
 * get() asks each provider for a value, context first, and passes both to newInstance, which calls
 * the view model's constructor. create() only wraps the constructor. A caller that already holds
 * both dependencies can call newInstance directly.
 */
package lannovik.lannovik.aaaredesign.screens.notifications;

import android.content.Context;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationsListScreenViewModel_Factory implements Provider<NotificationsListScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider;

  public NotificationsListScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.notificationRepositoryImplProvider = notificationRepositoryImplProvider;
  }

  @Override
  public NotificationsListScreenViewModel get() {
    // If either provider throws, no view model is built. Each call constructs a separate view
    // model.
    return newInstance(contextProvider.get(), notificationRepositoryImplProvider.get());
  }

  public static NotificationsListScreenViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PushNotificationRepositoryImpl> notificationRepositoryImplProvider) {
    return new NotificationsListScreenViewModel_Factory(contextProvider, notificationRepositoryImplProvider);
  }

  public static NotificationsListScreenViewModel newInstance(Context context,
      PushNotificationRepositoryImpl notificationRepositoryImpl) {
    return new NotificationsListScreenViewModel(context, notificationRepositoryImpl);
  }
}
