/*
 * Fills the notificationApplicationRegister and notificationsHandler fields of an
 * ApplicationInstanceIDService that was created elsewhere. injectMembers resolves one value from
 * each stored provider and passes it to a static setter. The setters write the fields directly, so
 * those fields can't be private and must stay reachable from this package.
 */
package lannovik.lannovik.aaaredesign.utils.notifications;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ApplicationInstanceIDService_MembersInjector implements MembersInjector<ApplicationInstanceIDService> {
  private final Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider;

  private final Provider<NotificationsHandler> notificationsHandlerProvider;

  public ApplicationInstanceIDService_MembersInjector(
      Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider,
      Provider<NotificationsHandler> notificationsHandlerProvider) {
    this.notificationApplicationRegisterProvider = notificationApplicationRegisterProvider;
    this.notificationsHandlerProvider = notificationsHandlerProvider;
  }

  public static MembersInjector<ApplicationInstanceIDService> create(
      Provider<NotificationApplicationRegister> notificationApplicationRegisterProvider,
      Provider<NotificationsHandler> notificationsHandlerProvider) {
    return new ApplicationInstanceIDService_MembersInjector(notificationApplicationRegisterProvider, notificationsHandlerProvider);
  }

  @Override
  public void injectMembers(ApplicationInstanceIDService instance) {
    // The register is resolved and assigned before the handler. If a provider throws, the instance
    // keeps only the fields assigned before the failure.
    injectNotificationApplicationRegister(instance, notificationApplicationRegisterProvider.get());
    injectNotificationsHandler(instance, notificationsHandlerProvider.get());
  }

  /**
   * The static setters can also be called on their own, bypassing the providers, for example to
   * place a test double into the field.
   */
  public static void injectNotificationApplicationRegister(
      ApplicationInstanceIDService instance,
      NotificationApplicationRegister notificationApplicationRegister) {
    instance.notificationApplicationRegister = notificationApplicationRegister;
  }

  public static void injectNotificationsHandler(ApplicationInstanceIDService instance,
      NotificationsHandler notificationsHandler) {
    instance.notificationsHandler = notificationsHandler;
  }
}
