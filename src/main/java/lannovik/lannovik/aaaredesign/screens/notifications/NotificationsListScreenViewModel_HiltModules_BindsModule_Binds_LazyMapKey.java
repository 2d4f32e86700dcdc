/*
 * Keeps the fully qualified name of NotificationsListScreenViewModel as a plain string key for
 * that view model's binds entry.
 */
package lannovik.lannovik.aaaredesign.screens.notifications;

public final class NotificationsListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static NotificationsListScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.notifications.NotificationsListScreenViewModel";
}
