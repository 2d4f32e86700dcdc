package lannovik.lannovik.aaaredesign.components.views.tickets;

/**
 * Indicates the class associated with a lazy map key.
 * Fully qualified class name of the key is {@link #lazyClassKeyName}.
 */
public final class ActivationFlowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified class name of the key.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.components.views.tickets.ActivationFlowViewModel";

  /**
   * Never assigned or read. It only ties the ActivationFlowViewModel type to the class name above.
   */
  @SuppressWarnings({
      "unused"
  })
  static ActivationFlowViewModel keepFieldType;
}
