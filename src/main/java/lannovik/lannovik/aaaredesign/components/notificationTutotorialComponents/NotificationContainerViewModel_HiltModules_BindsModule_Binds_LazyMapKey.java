/*
 * Stores NotificationContainerViewModel's fully qualified class name as a string key;
 * keepFieldType is never assigned, stays null and keeps the type referenced.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents;

public final class NotificationContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationContainerViewModel";

  @SuppressWarnings("unused")
  static NotificationContainerViewModel keepFieldType;
}
