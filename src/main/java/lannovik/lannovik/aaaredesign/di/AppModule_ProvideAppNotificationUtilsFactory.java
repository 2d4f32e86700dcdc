/*
 * Supplies AppNotificationUtils built by AppModule from a Context and a NotificationManagerCompat.
 * get() resolves both providers and hands the values to the static provide method, which delegates
 * to the module's single INSTANCE and rejects a null result. The constructor and create() store
 * providers only, so no notification objects are created until get() runs.
 */
package lannovik.lannovik.aaaredesign.di;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.utils.notifications.AppNotificationUtils;

public final class AppModule_ProvideAppNotificationUtilsFactory implements Provider<AppNotificationUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  public AppModule_ProvideAppNotificationUtilsFactory(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AppNotificationUtils get() {
    // Both dependencies are resolved on every call. Whether the same NotificationManagerCompat is
    // reused across calls depends on that provider, not on this factory.
    return provideAppNotificationUtils(contextProvider.get(), notificationManagerProvider.get());
  }

  public static AppModule_ProvideAppNotificationUtilsFactory create(
      Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider) {
    return new AppModule_ProvideAppNotificationUtilsFactory(contextProvider, notificationManagerProvider);
  }

  public static AppNotificationUtils provideAppNotificationUtils(Context context,
      NotificationManagerCompat notificationManager) {
    // A null returned by the module method triggers an exception here instead of reaching callers
    // that expect a usable utility object.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppNotificationUtils(context, notificationManager));
  }
}
