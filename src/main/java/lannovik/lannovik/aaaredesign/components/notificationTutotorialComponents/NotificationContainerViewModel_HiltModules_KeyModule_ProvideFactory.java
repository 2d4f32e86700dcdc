/*
 * Wraps NotificationContainerViewModel_HiltModules.KeyModule.provide in a Dagger
 * Provider<Boolean>; get boxes its result, which is always true.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NotificationContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationContainerViewModel_HiltModules.KeyModule.provide();
  }

  // Initialised on the first create() call, so the single stateless INSTANCE is built lazily and
  // exactly once, even when first calls run concurrently.
  private static final class InstanceHolder {
    static final NotificationContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
