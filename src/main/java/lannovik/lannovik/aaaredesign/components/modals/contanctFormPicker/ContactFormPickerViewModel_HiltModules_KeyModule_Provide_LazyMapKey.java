package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

/**
 * Keeps the picker view model's class name as a string key for its KeyModule entry, next to a
 * field typed to that class.
 */
public final class ContactFormPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactFormPickerViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormPickerViewModel";
}
