/*
 * Wraps the notifications key module's constant in a Provider<Boolean>. get() boxes the static
 * provide(), which delegates to KeyModule.provide() and so yields true on every call.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications;

import dagger.internal.Provider;

public final class NotificationsSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationsSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // All callers share one instance, which the JVM builds once when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationsSettingsScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NotificationsSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsSettingsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
