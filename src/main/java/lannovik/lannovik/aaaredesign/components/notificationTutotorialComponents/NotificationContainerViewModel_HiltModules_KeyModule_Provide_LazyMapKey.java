/*
 * Holds the same NotificationContainerViewModel class-name string as the BindsModule key class;
 * keepFieldType is never assigned, stays null and only keeps the type referenced.
 */
package lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents;

public final class NotificationContainerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.notificationTutotorialComponents.NotificationContainerViewModel";

  @SuppressWarnings("unused")
  static NotificationContainerViewModel keepFieldType;
}
