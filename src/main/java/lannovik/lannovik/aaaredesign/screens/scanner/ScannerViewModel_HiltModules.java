/*
 * Nests BindsModule, which declares ScannerViewModel as a ViewModel, and KeyModule, whose
 * provide() returns true. Private constructors keep all three classes uninstantiated.
 */
package lannovik.lannovik.aaaredesign.screens.scanner;

import androidx.lifecycle.ViewModel;

public final class ScannerViewModel_HiltModules {
  private ScannerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ScannerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
