/*
 * Pairs a ScannerViewModel-typed static field with lazyClassKeyName, that class's fully qualified
 * name.
 */
package lannovik.lannovik.aaaredesign.screens.scanner;

public final class ScannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ScannerViewModel keepFieldType;public static String lazyClassKeyName = "lannovik.lannovik.aaaredesign.screens.scanner.ScannerViewModel";
}
