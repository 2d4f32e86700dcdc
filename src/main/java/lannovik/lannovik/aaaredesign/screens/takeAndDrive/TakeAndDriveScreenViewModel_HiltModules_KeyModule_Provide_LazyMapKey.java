/*
 * Holds TakeAndDriveScreenViewModel's fully qualified name as text, alongside a typed static field
 * that is never assigned.
 */
package lannovik.lannovik.aaaredesign.screens.takeAndDrive;

public final class TakeAndDriveScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must be kept identical to the class's package and name if either is renamed.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.takeAndDrive.TakeAndDriveScreenViewModel";
  static TakeAndDriveScreenViewModel keepFieldType;
}
