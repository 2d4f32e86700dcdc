/*
 * Stores the notifications settings view model's fully qualified name as a string, which must be
 * updated whenever that class is renamed or moved.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications;

public final class NotificationsSettingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsSettingsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.notifications.NotificationsSettingsScreenViewModel";
}
