/*
 * Stores the notifications settings view model's fully qualified name as a string, which must
 * track any rename or move of the class.
 */
package lannovik.lannovik.aaaredesign.screens.settings.notifications;

public final class NotificationsSettingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NotificationsSettingsScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.notifications.NotificationsSettingsScreenViewModel";
}
