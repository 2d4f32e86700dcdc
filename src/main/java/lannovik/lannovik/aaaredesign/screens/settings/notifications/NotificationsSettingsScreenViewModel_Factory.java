/*
 * Builds NotificationsSettingsScreenViewModel from four dependencies: an Android Context, the
 * AppDataStore, a NotificationManagerCompat and the UserRepositoryImpl. Each dependency comes from
 * its own Dagger Provider, which is kept in a final field. On every get() the four providers are
 * queried, and the results go straight to newInstance, which calls the constructor, so each call
 * produces a new view model. create() wires the providers the same way as the public constructor.
 * newInstance lets callers pass dependencies they already hold, without any providers.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.cache.AppDataStore;
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl;

public final class NotificationsSettingsScreenViewModel_Factory implements Provider<NotificationsSettingsScreenViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataStore> appDataStoreProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public NotificationsSettingsScreenViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.contextProvider = contextProvider;
    this.appDataStoreProvider = appDataStoreProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public NotificationsSettingsScreenViewModel get() {
    // Arguments must follow the constructor's parameter order: context, data store, notification
    // manager, then repository. An exception from any provider's get() propagates, and no view
    // model is created.
    return newInstance(contextProvider.get(), appDataStoreProvider.get(), notificationManagerProvider.get(), userRepositoryImplProvider.get());
  }

  public static NotificationsSettingsScreenViewModel_Factory create(
      Provider<Context> contextProvider, Provider<AppDataStore> appDataStoreProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new NotificationsSettingsScreenViewModel_Factory(contextProvider, appDataStoreProvider, notificationManagerProvider, userRepositoryImplProvider);
  }

  public static NotificationsSettingsScreenViewModel newInstance(Context context,
      AppDataStore appDataStore, NotificationManagerCompat notificationManager,
      UserRepositoryImpl userRepositoryImpl) {
    // Adds no checks of its own, so whatever the constructor does with a null argument is what
    // happens here.
    return new NotificationsSettingsScreenViewModel(context, appDataStore, notificationManager, userRepositoryImpl);
  }
}
