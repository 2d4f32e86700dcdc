/*
 * Sets the pushNotificationRepositoryProvider field on a NotificationApplicationRegister that
 * already exists. It holds one provider and stores that provider object itself in the field, so
 * the repository is only obtained when the register calls it.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import dagger.MembersInjector;
import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;

public final class NotificationApplicationRegister_MembersInjector implements MembersInjector<NotificationApplicationRegister> {
  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider;

  public NotificationApplicationRegister_MembersInjector(
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider) {
    this.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }

  public static MembersInjector<NotificationApplicationRegister> create(
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider) {
    return new NotificationApplicationRegister_MembersInjector(pushNotificationRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationApplicationRegister instance) {
    injectPushNotificationRepositoryProvider(instance, pushNotificationRepositoryProvider);
  }

  /**
   * Writes the field directly, so the field must not be private. The factory calls this same
   * method after construction, which keeps both injection paths identical.
   */
  public static void injectPushNotificationRepositoryProvider(
      NotificationApplicationRegister instance,
      javax.inject.Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryProvider) {
    instance.pushNotificationRepositoryProvider = pushNotificationRepositoryProvider;
  }
}
