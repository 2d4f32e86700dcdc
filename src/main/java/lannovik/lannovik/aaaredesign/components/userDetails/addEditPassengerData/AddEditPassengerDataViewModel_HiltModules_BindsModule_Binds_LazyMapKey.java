package lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData;

/**
 * Indicates the class associated with a lazy map key.
 * Fully qualified class name of the key is {@link #lazyClassKeyName}.
 */
public final class AddEditPassengerDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified class name of the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.userDetails.addEditPassengerData.AddEditPassengerDataViewModel";

  /**
   * Never assigned or read. It only ties the AddEditPassengerDataViewModel type to the class name
   * string above.
   */
  @SuppressWarnings({
      "unused"
  })
  static AddEditPassengerDataViewModel keepFieldType;
}
