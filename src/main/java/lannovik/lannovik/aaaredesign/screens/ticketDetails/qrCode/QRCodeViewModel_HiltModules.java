/*
 * Groups two Hilt modules for QRCodeViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule's provide() always returns true; private constructors block instantiation.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode;

import androidx.lifecycle.ViewModel;

public final class QRCodeViewModel_HiltModules {
  private QRCodeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(QRCodeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
