/*
 * Builds NotificationContainerViewModel instances for Dagger from one push-notification repository
 * provider. get resolves the provider on each call and passes the value to newInstance, which
 * calls the ViewModel constructor. create wraps a provider into a new factory.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents;

import dagger.internal.Provider;

import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationContainerViewModel_Factory implements Provider<NotificationContainerViewModel> {
  private final Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

  public NotificationContainerViewModel_Factory(
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider) {
    this.pushNotificationRepositoryImplProvider = pushNotificationRepositoryImplProvider;
  }

  // A new ViewModel is made per call. Whether the repository is shared between ViewModels depends
  // on the provider, not on this factory.
  @Override
  public NotificationContainerViewModel get() {
    return newInstance(pushNotificationRepositoryImplProvider.get());
  }

  public static NotificationContainerViewModel_Factory create(
      Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider) {
    return new NotificationContainerViewModel_Factory(pushNotificationRepositoryImplProvider);
  }

  public static NotificationContainerViewModel newInstance(
      PushNotificationRepositoryImpl pushNotificationRepositoryImpl) {
    return new NotificationContainerViewModel(pushNotificationRepositoryImpl);
  }
}
