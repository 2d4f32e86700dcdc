/*
 * Builds AppNotificationUtils objects for Dagger from two providers, one for the Context and one
 * for the NotificationManagerCompat. The constructor and create only store the providers; get()
 * resolves both and passes them to newInstance, which calls the AppNotificationUtils constructor
 * directly.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Provider;

public final class AppNotificationUtils_Factory implements Provider<AppNotificationUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public AppNotificationUtils_Factory(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AppNotificationUtils get() {
    // Every call resolves both providers again and returns a new object, because newInstance
    // always uses new.
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static AppNotificationUtils_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new AppNotificationUtils_Factory(contextProvider, notificationManagerProvider);
  }

  public static AppNotificationUtils newInstance(Context context,
      NotificationManagerCompat notificationManager) {
    return new AppNotificationUtils(context, notificationManager);
  }
}
