package lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker;

/**
 * Indicates the class associated with a lazy map key.
 * Fully qualified class name of the key is {@link #lazyClassKeyName}.
 */
public final class PassengerPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name of the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.userDetails.passengerPicker.PassengerPickerViewModel";

  /**
   * Never assigned or read. It only ties the PassengerPickerViewModel type to the class name
   * string above.
   */
  @SuppressWarnings({
      "unused"
  })
  static PassengerPickerViewModel keepFieldType;
}
