/*
 * Pairs WejherowoQrCodeViewModel's fully qualified name, held as text, with a typed static field
 * that is never assigned and stays null.
 */
package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode;

public final class WejherowoQrCodeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must be kept identical to the class's package and name if either is renamed.
   */
  public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode.WejherowoQrCodeViewModel";
  static WejherowoQrCodeViewModel keepFieldType;
}
