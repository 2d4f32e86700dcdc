/*
 * Stores the fully qualified name of QRCodeViewModel as a string; keepFieldType keeps a typed
 * reference to the class.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode;

public final class QRCodeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QRCodeViewModel keepFieldType;

  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode.QRCodeViewModel";
}
