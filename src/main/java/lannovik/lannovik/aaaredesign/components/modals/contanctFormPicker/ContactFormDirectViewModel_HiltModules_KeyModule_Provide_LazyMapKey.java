package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker;

/**
 * Keeps the view model's class name as a string key for its KeyModule entry, next to a field typed
 * to that class.
 */
public final class ContactFormDirectViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContactFormDirectViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormDirectViewModel";
}
